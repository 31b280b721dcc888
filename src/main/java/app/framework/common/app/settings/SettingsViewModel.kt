package app.framework.common.app.settings

import androidx.lifecycle.q1_2
import com.elritix.data.SystemDataRepository

/**
 * Exposes state and event subjects; repo is only a constructor parameter and is not kept.
 */
class SettingsViewModel(repo: SystemDataRepository) : q1_2() {
  val stateSubject: io.reactivex.subjects.c_2<Any> = io.reactivex.subjects.c_2.create()
  val eventSubject: io.reactivex.subjects.c_2<Any> = io.reactivex.subjects.c_2.create()
  val disposables = io.reactivex.disposables.a()
}
