/*
 * Subclasses must supply doInBackground, while onPostExecute does nothing unless it is overridden.
 */
package task;

/**
 * Work that TaskRunner runs: doInBackground on a background thread, then onPostExecute with its
 * result on the main thread.
 */
public abstract class BackgroundTask<Result, Progress> {

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }
}
