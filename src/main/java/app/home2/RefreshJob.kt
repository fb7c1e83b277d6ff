package app.home2

/** Loads the policies and the system version again. */
class RefreshJob(private val viewModel: StartupViewModel) {
    suspend operator fun invoke() {
        viewModel.pairState.postValue(viewModel.fetchPolicyHomes() to viewModel.fetchVersionSystem())
    }
}
