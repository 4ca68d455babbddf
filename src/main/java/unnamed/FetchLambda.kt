/*
 * Fetches the request from the repository, passing 0 for kind 0 and 1 for any other kind.
 */
package unnamed

class FetchLambda(
    val repository: Repository,
    val request: EventHandler,
    val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScopeLike): Any = when (kind) {
        0 -> repository.fetch(request, 0)
        else -> repository.fetch(request, 1)
    }
}
