package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import java.lang.reflect.Modifier

/**
 * Builds the screens' view models with the repositories their constructors ask for, taken from
 * RepositoryProvider by type (the CoreStore, the preference repository, and every getXxxRepo()).
 * The type number the callers pass names the screen's factory; the requested class decides what is
 * built, since several screens share a number.
 */
class ViewModelFactory(val type: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val sources = repositories()
        // The constructor with the most parameters that can all be supplied.
        val constructor = modelClass.constructors
            .filter { Modifier.isPublic(it.modifiers) }
            .sortedByDescending { it.parameterTypes.size }
            .firstOrNull { ctor -> ctor.parameterTypes.all { p -> sources.any { p.isInstance(it) } } }
            ?: throw IllegalArgumentException("No such ViewModel: ${modelClass.name}")
        val args = constructor.parameterTypes.map { p -> sources.first { p.isInstance(it) } }
        return constructor.newInstance(*args.toTypedArray()) as T
    }

    private fun repositories(): List<Any> {
        val getters = RepositoryProvider::class.java.methods.filter {
            it.parameterTypes.isEmpty() && it.name.startsWith("get") && it.name.endsWith("Repo")
        }
        return listOf<Any>(RepositoryProvider.store, RepositoryProvider.preferenceRepo) +
            getters.mapNotNull { it.invoke(RepositoryProvider) }
    }
}
