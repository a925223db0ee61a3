/*
 * Callbacks for read and write byte counts; a negative total means the size is unknown.
 */
package net.alveto.progress;

public interface ProgressListener {

    void onReadProgress(long totalRead, long total, boolean done);

    void onWriteProgress(long totalWritten, long total, boolean done);

    boolean isCancelled();

}
