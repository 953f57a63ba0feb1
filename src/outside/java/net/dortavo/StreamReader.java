package net.dortavo;

import async.BufferQueue;
import async.DataSource;
import async.DataUtil;
import async.EventLoop;

import callback.DataListener;
import callback.EndListener;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an InputStream on its own thread and hands the bytes to the data listener through the
 * event loop; the end listener gets null on end of stream, or the exception that ended reading.
 */
public class StreamReader implements DataSource {
    EventLoop executor;
    InputStream input;
    int bufferSize = 0;
    BufferQueue buffers = new BufferQueue();
    DataListener pipe;
    EndListener listener;
    volatile boolean closed;

    public StreamReader(EventLoop executor, InputStream input) {
        this.executor = executor;
        this.input = input;
        start();
    }

    private void start() {
        Thread reader = new Thread(readTask);
        reader.start();
    }

    /**
     * Runs on the event loop. A failure while closing the input replaces the original error, and a
     * null error means a normal end. The listener is read when the task runs, so one set after
     * this call still gets notified. Once the reader is closed, the end is not reported again.
     */
    private void fail(Exception error) {
        if (closed) return;
        getServer().post(new Runnable() {
            @Override
            public void run() {
                Exception finalError = error;
                try {
                    input.close();
                } catch (Exception e) {
                    finalError = e;
                }
                EndListener handler = listener;
                if (null != handler) {
                    handler.onEnd(finalError);
                }
            }
        });

    }

   /**
    * Runs on the reader thread started by the constructor.
    */
   Runnable  readTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!buffers.isEmpty()) {
                    // pending data goes out first; stop here if some of it is still left
                    getServer().run(new Runnable() {
                        @Override
                        public void run() {
                            DataUtil.emitAll(StreamReader.this, buffers);
                        }
                    });

                    if (!buffers.isEmpty())
                        return;
                }

                do {
                    // The requested size is twice the previous read, kept between 4096 and 262144
                    // bytes. Reads of 3000 bytes give 6000 next time; a read of 0 falls back to
                    // 4096.
                    ByteBuffer b = BufferQueue.obtain(Math.min(Math.max(bufferSize, 4096), 256 * 1024));
                    int read = input.read(b.array());
                    if (-1 == read) {
                        // end of stream
                        fail(null);
                        return;
                    }
                    bufferSize = 2 * read;
                    // Only the bytes actually read are visible to consumers.
                    b.limit(read);
                    buffers.add(b);
                    getServer().run(new Runnable() {
                        @Override
                        public void run() {
                            DataUtil.emitAll(StreamReader.this, buffers);
                        }
                    });
                    // keep reading while everything read so far was taken and the source is open
                }  while (0 == buffers.remaining() && !isClosed());
            } catch (Exception e) {
                // Any read or emit exception ends the stream through the same path as end of
                // stream.
                fail(e);
            }
        }
    };

    @Override
    public EventLoop getServer() {
        return executor;
    }

    @Override
    public void close() {
        fail(null);
        closed = true;
        try {
            input.close();
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void setEndListener(EndListener handler) {
        listener = handler;

    }

    @Override
    public String charset() {
        return null;
    }

    @Override
    public void setDataListener(DataListener pip) {
         pipe = pip;
    }

    @Override
    public DataListener getDataListener() {
        return pipe;
    }
}
