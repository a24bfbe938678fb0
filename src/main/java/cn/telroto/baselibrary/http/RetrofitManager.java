package cn.telroto.baselibrary.http;

import android.text.TextUtils;

import java.io.IOException;

import cn.telroto.baselibrary.BaseConstants;
import cn.telroto.baselibrary.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services on the lark base URL. A request that carries the header "urlname"
 * (lark, saas or middle) is moved to that base URL by the interceptor below; one without it goes
 * out untouched.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.LARK_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the call on the io scheduler and answers the listener on the main thread.
     */
    public <T> Disposable sendRequest(Observable<? extends HttpResponse<? extends T>> observable,
                                      final RxObserverListener<? super T> listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == HttpResponse.SUCCESS_CODE) {
                        listener.onSuccess(response.getData());
                    } else {
                        listener.onBusinessError(new ErrorBean(response.getCode(), response.getMsg()));
                    }
                }, listener::onError, listener::onComplete);
    }

    /**
     * Reads and strips the "urlname" header and moves the request to the matching base URL. The
     * path is taken relative to the lark base path (paths without a leading slash) or to the host
     * root (paths with one), and put under the chosen base path, so "/login" with saas becomes
     * SERVER_URL/saas/login. The saved token goes along as header "token".
     */
    static class BaseUrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String urlName = request.header("urlname");
            if (urlName == null) {
                return chain.proceed(request);
            }
            HttpUrl base = HttpUrl.get(baseUrlOf(urlName));
            String larkPath = HttpUrl.get(BaseConstants.LARK_URL).encodedPath();
            HttpUrl url = request.url();
            String path = url.encodedPath();
            String relative = path.startsWith(larkPath) ? path.substring(larkPath.length()) : path.substring(1);
            HttpUrl newUrl = url.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .encodedPath(base.encodedPath() + relative)
                    .build();
            Request.Builder builder = request.newBuilder().removeHeader("urlname").url(newUrl);
            String token = SPUtil.getSpToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }

        private static String baseUrlOf(String urlName) {
            switch (urlName) {
                case "saas":
                    return BaseConstants.SAAS_URL;
                case "middle":
                    return BaseConstants.MIDDLE_URL;
                default:
                    return BaseConstants.LARK_URL;
            }
        }
    }
}
