package com.example.voicechanger.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AsyncTask-like helper: onPreExecute on the main thread, doInBackground on the IO dispatcher,
 * then onPostExecute on the main thread with its result. Cancelling the scope cancels the task.
 */
fun <R> executeAsyncTask(
    scope: CoroutineScope,
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
): Job = scope.launch(Dispatchers.Main.immediate) {
    onPreExecute()
    val result = withContext(Dispatchers.IO) {
        doInBackground()
    }
    onPostExecute(result)
}
