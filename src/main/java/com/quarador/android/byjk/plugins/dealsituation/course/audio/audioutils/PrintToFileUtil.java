/*
 * Appends a string to a file on a background thread and makes the caller wait for the outcome. A
 * pool of five threads is created on the first call and then reused. The writer runs as a
 * Callable, and the method blocks on the Future, so the write itself runs off the caller's thread
 * but the call is still synchronous.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PrintToFileUtil {
    private static ExecutorService sExecutor;

    /**
     * Returns true once the text has been written in append mode. An IOException while opening or
     * writing, an interrupt, or an execution failure returns false after the stack trace is
     * printed.
     */
    static boolean input2File(final String input, final String filePath) {
        if (sExecutor == null) {
            sExecutor = Executors.newScheduledThreadPool(5);
        }
        Future<Boolean> submit = sExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean saveSuccess = false;
                BufferedWriter bw = null;

                try {
                    FileWriter fWriter = null;
                    fWriter = new FileWriter(filePath, true);
                    bw = new BufferedWriter(fWriter);
                    bw.write(input);
                    saveSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    saveSuccess = false;
                } finally {
                    if (bw != null) {
                        try {
                            // Closing flushes the buffered text to the file. Without it the
                            // appended data could stay in the BufferedWriter.
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return saveSuccess;
            }

        });
        try {
            // Blocks the calling thread until the write task finishes.
            return submit.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return false;
    }
}
