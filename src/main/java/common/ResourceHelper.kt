/*
 * Keeps one process-wide set of resources, context and package name; init replaces all three
 * together, and before the first init they are null.
 */
package common

import android.content.Context
import android.content.res.Resources

/**
 * The host app's resources, context and package, set once at start for the side modules that
 * look resources up in the host.
 */
object ResourceHelper {

    private var resources: Resources? = null
    private var context: Context? = null
    private var packageName: String? = null

    fun init(res: Resources, context: Context, packageName: String) {
        this.resources = res
        this.context = context
        this.packageName = packageName
    }
}
