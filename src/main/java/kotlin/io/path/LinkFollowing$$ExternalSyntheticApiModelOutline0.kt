/*
 * Stateless static forwarders that need no call order: most methods make one platform or library
 * call on their arguments, either calling a constructor or calling a method on a view, service or
 * layout, and pass its result back, while m_2 and m$1 with no parameters do nothing. Overloads
 * share the names m and m$1 and are told apart by parameter types, and where two methods take the
 * same types, the name alone chooses which call is made.
 */
package kotlin.io.path

import android.content.res.loader.ResourcesLoader
import android.graphics.drawable.Drawable
import android.net.Network
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import com.wireguard.android.backend.GoBackend

import java.nio.file.FileSystemException

public object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
  @JvmStatic
  public fun m(): ResourcesLoader {
    // Builds a new ResourcesLoader on each call, with nothing cached.
    return ResourcesLoader()
  }

  @JvmStatic
  public fun m_2() {
  }

  @JvmStatic
  public fun m(message: String?): FileSystemException {
    // The exception is only created and returned, so the caller must throw it.
    return FileSystemException(message)
  }

  @JvmStatic
  public fun m(appBarLayout: AppBarLayout): Drawable? {
    return appBarLayout.getForeground()
  }

  @JvmStatic
  public fun m(navigationBarItemView: NavigationBarItemView,
      enabled: Boolean) {
    navigationBarItemView.setDefaultFocusHighlightEnabled(enabled)
  }

  @Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
  @JvmStatic
  public fun m(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout):
      WindowInsets? {
    return snackbarBaseLayout.getRootWindowInsets()
  }

  @JvmStatic
  public fun m(textInputLayout: TextInputLayout): AutofillId? {
    return textInputLayout.getAutofillId()
  }

  @JvmStatic
  public fun m(textInputLayout: TextInputLayout,
      viewStructure: ViewStructure, flags: Int) {
    // Same parameters as m$1 below: m fills the regular autofill structure, m$1 the virtual one.
    textInputLayout.onProvideAutofillStructure(viewStructure, flags)
  }

  @JvmStatic
  public fun `m$1`(textInputLayout: TextInputLayout,
      viewStructure: ViewStructure, flags: Int) {
    textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags)
  }

  @JvmStatic
  public fun `m$1`(bottomAppBar: BottomAppBar, color: Int) {
    // Same parameters as the m below: m$1 sets the spot shadow color, m the ambient one.
    bottomAppBar.setOutlineSpotShadowColor(color)
  }

  @JvmStatic
  public fun m(bottomAppBar: BottomAppBar, color: Int) {
    bottomAppBar.setOutlineAmbientShadowColor(color)
  }

  @JvmStatic
  public fun m(searchBar: SearchBar, runnable: Runnable?) {
    searchBar.setHandwritingDelegatorCallback(runnable)
  }

  @JvmStatic
  public fun m(searchBar: SearchBar, left: Float, top: Float,
      right: Float, bottom: Float) {
    searchBar.setHandwritingBoundsOffsets(left, top, right, bottom)
  }

  @JvmStatic
  public fun m(vpnService: GoBackend.VpnService,
      networks: Array<Network>?): Boolean {
    // Returns the platform's boolean result unchanged, and a null networks array is passed on as
    // is.
    return vpnService.setUnderlyingNetworks(networks)
  }

  @JvmStatic
  public fun `m$1`() {
  }
}
