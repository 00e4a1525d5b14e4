/*
 * Declares an Application subclass that adds no behavior of its own.
 */
package lorvilia.pair.crumb

import android.app.Application

class CrumbApp : Application()
