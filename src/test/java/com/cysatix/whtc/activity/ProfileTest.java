/*
 * Checks that a nickname change shows up in memory, in the app's "main" preferences and on the
 * server. Also checks that an empty nickname is refused and the server's copy stays empty.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.CysatixApi;

/** Change the nickname. */
public class ProfileTest extends WhtcTest {

    private static String nicknameOnServer() {
        // Reads the nickname by logging in with PWD and taking data.nickname from the reply.
        return askAs(PHONE, "", CysatixApi.SV, "/wh-app-inf/user/login",
                "{usercode:'" + PHONE + "',password:'" + PWD + "',type:'1'}").getAsJsonObject("data").get("nickname").getAsString();
    }

    @Test
    public void changeTheNickname() throws Exception {
        login(false);
        PersonInformationActivity info = open(PersonInformationActivity.class);
        click(info, R.id.nicknameLayout);
        EditActivity edit = follow(EditActivity.class);
        assertEquals("昵称", text(edit.getWindow().getDecorView(), R.id.title));
        type(edit, R.id.edit, "小王");
        click(edit, R.id.detils);
        toast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("小王", Constants.userInfo.getNickname());
        assertEquals("小王", RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE)
                .getString("nickname", ""));
        assertEquals("小王", nicknameOnServer());
    }

    @Test
    public void anEmptyNicknameIsRefusedByTheServer() throws Exception {
        login(false);
        // Opened directly with the title extra that the first test sees shown as the screen's
        // title.
        EditActivity edit = open(EditActivity.class, new Intent().putExtra("title", "昵称"));
        type(edit, R.id.edit, "");
        click(edit, R.id.detils);
        toast("昵称不能为空");
        assertFalse(edit.isFinishing());
        // The account's nickname on the server is still empty.
        assertEquals("", nicknameOnServer());
    }
}
