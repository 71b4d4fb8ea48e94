/*
 * Drives the plate-binding screen as a user would, then checks which plates the replacement server
 * holds: binding through the plate keyboard, unbinding with a long press and its dialog, and
 * refusing an incomplete plate.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.CysatixApi;

/** Bind a plate, unbind it. */
public class CarBindTest extends WhtcTest {

    private String platesOnServer() {
        // Returns the server's raw JSON array, so assertions compare exact fields and an empty
        // list reads "[]".
        return ask(CysatixApi.SV, "/wh-app-inf/plate/list", "userCode=" + PHONE).get("data").toString();
    }

    @Test
    public void bindAPlateTypedOnThePlateKeyboard() throws Exception {
        login(false);
        PersonCenterActivity person = open(PersonCenterActivity.class);
        click(person, R.id.plate);
        // follow asserts that the plate entry of the personal centre opened this screen.
        CarBindActiviy bind = follow(CarBindActiviy.class);
        typePlate(bind, "鄂A12345");
        click(bind, R.id.sure);
        ListView list = bind.findViewById(R.id.list);
        // The list fills only after the bind request answers, so the test polls rather than
        // reading it at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("鄂A12345", text(list.getAdapter().getView(0, null, list), R.id.plate));
        assertEquals("[{\"usercode\":\"" + PHONE + "\",\"plate\":\"鄂A12345\",\"platecolor\":\"\"}]", platesOnServer());
    }

    @Test
    public void unbindAPlateByLongPress() throws Exception {
        login(false);
        // Seeds the plate straight on the server, so the screen has to show it on opening.
        ask(CysatixApi.API, "/app-inf/plate/add", "{usercode:'" + PHONE + "',plate:'鄂A12345',platecolor:''}");
        CarBindActiviy bind = open(CarBindActiviy.class);
        ListView list = bind.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Row 0 is the only row; the view is null because the listener is called directly.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Dialog item 0 is taken as the unbind choice; the empty server list below confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("[]", platesOnServer());
    }

    @Test
    public void anIncompletePlateIsRefused() throws Exception {
        login(false);
        CarBindActiviy bind = open(CarBindActiviy.class);
        // Six characters, one short of a full plate such as 鄂A12345.
        typePlate(bind, "鄂A123");
        click(bind, R.id.sure);
        toast("请填写正确的车牌号");
        assertEquals("[]", platesOnServer());
    }
}
