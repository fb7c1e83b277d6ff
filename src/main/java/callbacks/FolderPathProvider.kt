package callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** FinishVideoFragment's arguments: the folder that holds the route's downloaded videos. */
data class FolderPathProvider(val folderPath: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FolderPathProvider = FolderPathProvider(
            bundle.getString("folderPath") ?: throw IllegalArgumentException("Required argument \"folderPath\" is missing")
        )
    }
}
