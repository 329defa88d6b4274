/*
 * Suspends while the given Material 3 drawer state animates closed.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
