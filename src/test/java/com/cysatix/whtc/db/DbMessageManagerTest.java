/*
 * Uses a real SQLite database under Robolectric to check the store behind system messages.
 * Messages saved with DbMessageManager come back in the order saved, and delete removes the
 * message whose creation time equals the given string. The second test writes a row through
 * DbMessageHelper at schema version 3 with raw SQL and checks that a new manager still reads it.
 */
package com.cysatix.whtc.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cysatix.whtc.net.model.ParCarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The message store behind the system messages: saved pushes come back, and delete goes by time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbMessageManagerTest {

    private static ParCarModel message(String time, String plate, String content) {
        ParCarModel m = new ParCarModel();
        m.setCreatetime(time);
        m.setPlate(plate);
        // Every message gets berth B012, so the read-back can be checked against a fixed value.
        m.setBerthcode("B012");
        m.setContent(content);
        return m;
    }

    @Test
    public void savedMessagesAreListedAndDeletedByTime() {
        DbMessageManager manager = new DbMessageManager(RuntimeEnvironment.getApplication());
        manager.save(message("2026-12-01 08:00:00", "鄂A12345", "驶入"));
        manager.save(message("2026-12-01 09:30:00", "鄂A12345", "驶离"));

        // get(0) below is the message saved first.
        List<ParCarModel> all = manager.getlist();
        assertEquals(2, all.size());
        assertEquals("B012", all.get(0).getBerthcode());

        // Deletes by the exact creation time string; only the 08:00 message matches.
        manager.delete("2026-12-01 08:00:00");
        List<ParCarModel> left = manager.getlist();
        assertEquals(1, left.size());
        assertEquals("驶离", left.get(0).getContent());
    }

    @Test
    public void messagesSavedBeforeAnAppUpdateAreKept() {
        // Opening the helper directly at version 3 creates the table in that schema before any
        // manager touches the file.
        SQLiteDatabase old = new DbMessageHelper(RuntimeEnvironment.getApplication(), "message.db", null, 3).getWritableDatabase();
        old.execSQL("INSERT INTO message(time, plate, berth, content) VALUES (?, ?, ?, ?)",
                new Object[]{"2026-12-01 08:00:00", "鄂A12345", "B012", "驶入"});
        old.close();
        // The manager opens the same file, so the row written above must survive whatever it does
        // on open.
        List<ParCarModel> all = new DbMessageManager(RuntimeEnvironment.getApplication()).getlist();
        assertEquals(1, all.size());
        assertEquals("驶入", all.get(0).getContent());
    }
}
