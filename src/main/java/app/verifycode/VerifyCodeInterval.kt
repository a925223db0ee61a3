/*
 * Keeps a one-minute verification-code countdown as LiveData, cached under a key of user id, type,
 * receiver and code type. getIntervalSubject must create the entry first, since startInterval does
 * nothing without one. startInterval replaces any running timer: ticks 0 to 59 post 60 down to 1,
 * tick 60 ends the stream, and doFinally posts 0, which also happens on error or dispose.
 * getDisposable hands out the current timer for cancellation.
 */
package app.verifycode

import app.account.session.AccountSessionManager
import app.logging.Log2
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * Cache value; subject and disposable are filled at different times, so both start null.
 */
class Entry(
  var subject: MutableLiveData<Int>? = null
  , var disposable: Disposable? = null
)
/**
 *< 1 minute
 */
private fun Long.isUnderOneMinute() = this < 60

internal fun getIntervalSubject(type: Int
                                , receiver: String, codeType: Int): MutableLiveData<Int> {
  val key = buildKey(type, receiver, codeType)
  // An existing entry lacking a subject gets one; a missing key gets a new entry with no timer.
  return cache[key]?.apply {
    if (subject == null) {
      subject = MutableLiveData()
    }
  }?.subject ?: (MutableLiveData<Int>().apply {
    cache[key] = Entry(this, null)
  })
}

private fun buildKey(type: Int
                     , receiver: String, codeType: Int): String {
  return "${AccountSessionManager.getInstance().userId()}_${type}_${receiver}_$codeType"
}

internal fun startInterval(type: Int
                           , receiver: String, codeType: Int) {
  val key = buildKey(type, receiver, codeType)
  // Returns silently unless getIntervalSubject already created the entry and subject.
  val subject = cache[key]?.subject ?: return
  val entry = cache[key] ?: return
  // Any earlier timer for the same key is stopped so two countdowns never post to one subject.
  entry.disposable?.apply {
    if (!isDisposed) dispose()
  }
  // The countdown shows at once, before the timer's first tick reaches the main thread
  subject.value = 60
  // Counts down the remaining seconds of the one-minute wait
  entry.disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
    .takeWhile { it.isUnderOneMinute() }
    .observeOn(AndroidSchedulers.mainThread())
    .doOnSubscribe { Log2.verbose("start get ${key} verification code interval") }
    .doFinally { subject.postValue(0) }
    .subscribe(
      { subject.postValue((60 - it).toInt()) },
      { Log2.info("get ${key} verification code interval error, error = $it") }
    )
}

/**
 * Returns an already-disposed placeholder when no entry or timer exists, so callers never get
 * null.
 */
internal fun getDisposable(type: Int
                           , receiver: String, codeType: Int): Disposable {
  val key = buildKey(type, receiver, codeType)
  return cache[key]?.disposable ?: Disposables.disposed()
}

/**
 * Disposes only if still live.
 */
fun Disposable.disposeQuietly() {
  if (!isDisposed) this.dispose()
}

/**
 * Unsynchronized map shared by every function here; nothing in this file removes entries.
 */
private val cache: MutableMap<String, Entry> = HashMap()
