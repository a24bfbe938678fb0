package cn.telroto.lark

import cn.telroto.lark.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : LarkTest() {

    @Test
    fun emptyOrganisationIsRefusedAndNothingIsSent() {
        val launch = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        launch.type(R.id.edit_nb, "zhangwei")
        launch.type(R.id.edit_pwd, "lark123456")
        launch.click(R.id.login_button)
        waitFor { toast() != null }
        assertEquals("请输入组织名称", toast())
        assertNull(shadowOf(launch).nextStartedActivity)
        assertEquals(0, server.requests())
    }
}
