/*
 * At construction, reads the installed version from the package manager and asks the server for
 * the latest version name. It then publishes whether the latest version is newer, using isNewer's
 * part-by-part comparison.
 */
package com.melnotia.simorgh.core.ui.viewModel

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The latest version the server offers, compared with the installed one.
 */
data class VersionInfo(
    val isUpdateAvailable: Boolean,
    val latestVersionName: String,
)

@HiltViewModel
class VersionInfoViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val globalNetworkRepository: GlobalNetworkRepository,
) : ViewModel() {

    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    /**
     * The long version code is narrowed to Int.
     */
    val currentVersionCode: Int = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
    /**
     * A null versionName becomes "", which compares as version 0.
     */
    val currentVersionName: String = packageInfo.versionName.orEmpty()

    private val _versionInfo = MutableStateFlow<ApiResult<VersionInfo>>(ApiResult.None)
    val versionInfo: StateFlow<ApiResult<VersionInfo>> = _versionInfo.asStateFlow()

    init {
        viewModelScope.launch {
            _versionInfo.value = ApiResult.Loading
            // Errors are published without going through an error handler, and any other result
            // becomes None.
            _versionInfo.value = when (val result = globalNetworkRepository.getApplicationVersions()) {
                is ApiResult.Success -> {
                    // A missing latest version becomes "", which parses as [0], so no update is
                    // flagged against an installed version such as "1.0".
                    val latestVersion = result.data.latestVersion.orEmpty()
                    ApiResult.Success(
                        VersionInfo(
                            isUpdateAvailable = isNewer(latestVersion, currentVersionName),
                            latestVersionName = latestVersion,
                        )
                    )
                }
                is ApiResult.Error -> result
                else -> ApiResult.None
            }
        }
    }
}

// Compares dotted version names ("1.2.10" > "1.2.9") part by part.
internal fun isNewer(version: String, than: String): Boolean {
    // Parts that are not plain integers count as 0, so "1.2-beta" reads as [1, 0].
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = than.split('.').map { it.toIntOrNull() ?: 0 }
    // The shorter list is padded with zeros, so "1.2" and "1.2.0" compare as equal.
    for (i in 0 until maxOf(a.size, b.size)) {
        // The first differing part decides: "2.0.1" against "2.1" stops at index 1 with 0 − 1 and
        // returns false.
        val difference = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
        if (difference != 0) return difference > 0
    }
    // Equal versions do not count as newer.
    return false
}
