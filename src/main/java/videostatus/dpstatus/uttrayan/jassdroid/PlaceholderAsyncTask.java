/*
 * Declares an abstract AsyncTask taking String parameters and returning a String, with Void
 * progress, and adds no members of its own.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.AsyncTask;

abstract class PlaceholderAsyncTask extends AsyncTask<String, Void, String> {
}
