package app.viewmodel2

/** Loads the campaign's prize with the customer's link and invited friends into the screen's state. */
suspend fun StateViewModel.fetchData() = VelmeTixUpdateCoroutine(this)()
