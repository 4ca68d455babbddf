/*
 * Carries the state of a suspended read by FileReaderController: invokeSuspend records the resumed
 * value, sets the top bit of label, and calls read again with this same object.
 */
package unnamed;

import java.io.FileInputStream;

public final class ReadContinuation extends ResumableContinuation {
    public int label;
    public final FileReaderController controller;
    public Object work;
    public FileInputStream stream;
    public Object result;

    public ReadContinuation(FileReaderController fileReaderController, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.controller = fileReaderController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FileReaderController.read(this.controller, this);
    }
}
