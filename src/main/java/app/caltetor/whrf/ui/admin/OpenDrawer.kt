/*
 * Suspends while the given Material 3 drawer state animates open.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
