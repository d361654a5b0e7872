package com.obvinor.kuaidian.fhgxo.download;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does an app's part: downloads -Durl into -Dfile and prints what happens. Run it alone with
 * mvn -B test -Dtest=DownloadExample -Durl=... -Dfile=...; the test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {

    @Test
    public void download() throws InterruptedException {
        // Without -Dfile this is new File(null), which throws NullPointerException.
        File file = new File(System.getProperty("file"));
        // The returned manager is not kept.
        TaskManager.getOrCreate(RuntimeEnvironment.getApplication().getApplicationContext());
        DownloadTask task = new DownloadTask(System.getProperty("url"), file, 0);
        CountDownLatch finished = new CountDownLatch(1);
        task.setListener(new TaskListener() {
            @Override
            public void onStateChanged(DownloadTask task, int status) {
                System.out.println("state " + status);
                // Only states 4 and 5 release the latch.
                if (status == 4 || status == 5) {
                    finished.countDown();
                }
            }

            @Override
            public void onProgressChanged(DownloadTask task, long downloaded) {
                System.out.println("progress " + downloaded);
            }
        });
        task.startIfIdle();
        // The result of await is ignored, so after a minute the last line prints whatever state
        // the task is in.
        finished.await(1, TimeUnit.MINUTES);
        System.out.println(task + " state " + task.getState() + ", file length " + file.length());
    }
}
