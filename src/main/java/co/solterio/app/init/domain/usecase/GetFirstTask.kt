/*
 * Runs the repository's first-task lookup on the dispatcher's io context and hands its Result back
 * unchanged.
 */
package co.solterio.app.init.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.init.data.InitRepository
import co.solterio.app.init.domain.model.Task
import kotlinx.coroutines.withContext

/**
 * Another DispatcherProvider can be passed in place of the default.
 */
class GetFirstTask(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: InitRepository
) {

    /**
     * Only the repository call moves to io.
     */
    suspend operator fun invoke(): Result<Task> = withContext(dispatcher.io) {
        repository.getFirstTask()
    }
}
