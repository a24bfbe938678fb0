/*
 * The caller starts the background thread, then startCamera, and undoes both with closeCamera and
 * stopBackgroundThread. Camera and session callbacks run on the background handler. Face results
 * are posted back to the view's thread before they reach the listener. facing is volatile because
 * startFacing and stopFacing write it while the background thread reads it for each frame.
 * cameraDevice and session are the only camera handles closeCamera releases.
 */
package cn.telroto.baselibrary.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.Face
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Preview of the front camera (android.hardware.camera2) with the camera's own face detection.
 * While facing, every preview frame that holds faces goes to the listener; takePicture hands it
 * the current preview frame. Without the camera permission, startCamera asks for it; the screen
 * starts the camera again when it resumes.
 */
class Camera2Preview(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {

    interface CameraListener {
        fun onFaceDetect(faces: Array<Face>)

        fun onCaptured(bitmap: Bitmap?)
    }

    private var listener: CameraListener? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Set in onOpened; cleared on disconnect, error or closeCamera.
     */
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    @Volatile
    private var facing = false

    fun setListener(listener: CameraListener) {
        this.listener = listener
    }

    fun startFacing() {
        facing = true
    }

    fun stopFacing() {
        facing = false
    }

    fun takePicture() {
        // The frame comes from the TextureView's bitmap at the view's size, read on the calling
        // thread. It is null when no frame is available.
        listener?.onCaptured(bitmap)
    }

    fun startBackgroundThread() {
        backgroundThread = HandlerThread("Camera2Preview").also {
            it.start()
            // The handler uses the new thread's looper, so every camera callback given this
            // handler runs there.
            backgroundHandler = Handler(it.looper)
        }
    }

    fun stopBackgroundThread() {
        // quitSafely lets already queued messages finish. Nulling the fields lets a later start
        // create a fresh thread.
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }

    fun startCamera() {
        // isAvailable is true once the surface texture exists; otherwise the camera opens when the
        // texture arrives. Returning true from onSurfaceTextureDestroyed lets the view release the
        // texture.
        if (isAvailable) {
            openCamera()
        } else {
            surfaceTextureListener = object : SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    openCamera()
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }
    }

    fun closeCamera() {
        // The session is closed before the device that owns it.
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
    }

    private fun openCamera() {
        // The request is made only when the context is an Activity. Its answer goes to that
        // activity under REQUEST_CAMERA, and this call returns without opening the camera.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            (context as? Activity)?.let {
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
            return
        }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val ids = manager.cameraIdList
        // The first front-facing camera is used, otherwise the first camera of any direction. With
        // no cameras at all, nothing opens.
        val id = ids.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: ids.firstOrNull() ?: return
        val faceModes = manager.getCameraCharacteristics(id)
            .get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) ?: IntArray(0)
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                // The face detect mode constants rise from OFF (0) to SIMPLE (1) to FULL (2), so
                // the highest advertised mode is the richest. For example, [0, 1] gives SIMPLE,
                // and an empty list gives OFF.
                startPreview(camera, faceModes.maxOrNull() ?: CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                cameraDevice = null
            }
        }, backgroundHandler)
    }

    private fun startPreview(camera: CameraDevice, faceMode: Int) {
        val texture = surfaceTexture ?: return
        // The buffer takes the view's current size, so the view should already be laid out.
        // Without a texture, no preview starts.
        texture.setDefaultBufferSize(width, height)
        val surface = Surface(texture)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(surface)
            set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, faceMode)
        }.build()
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                // The repeating request keeps frames flowing until the session closes. Each
                // completed frame carries the face statistics that were requested.
                captureSession.setRepeatingRequest(request, object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, result: TotalCaptureResult) {
                        val faces = result.get(CaptureResult.STATISTICS_FACES)
                        if (facing && faces != null && faces.isNotEmpty()) {
                            // facing is checked again on the view's thread because stopFacing may
                            // have run after the frame was read.
                            post { if (facing) listener?.onFaceDetect(faces) }
                        }
                    }
                }, backgroundHandler)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                // After a failed configuration, session stays null and no preview runs.
                captureSession.close()
            }
        }, backgroundHandler)
    }

    companion object {
        /**
         * An activity's permission result handler can match on this code.
         */
        private const val REQUEST_CAMERA = 0x53
    }
}
