/*
 * Picks one CredentialProvider. On Android 14 and newer it uses the platform provider when that
 * provider reports itself available, and otherwise falls back. On Android 13 and older only the
 * fallback is tried. The fallback comes from the app's own service metadata: each named class is
 * built by reflection with the Context and kept only if it is the sole available one.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.credentials.CredentialProvider

class CredentialProviderLocator(val context: Context) {
    companion object {
        @JvmStatic
        fun selectProvider(context: CredentialProviderLocator): CredentialProvider? {
            // On API 34 and up, a platform provider that reports itself unavailable falls through
            // to the fallback declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val platformProvider = PlatformCredentialProvider(context.context)
                val available = if (platformProvider.isAvailableOnDevice()) platformProvider else null
                return available ?: context.findFallbackProvider()
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                return context.findFallbackProvider()
            }
            return null
        }
    }

    /**
     * Returns a provider only when exactly one declared class can be built and reports itself
     * available; none, or two or more, give null. For example, classes A (available), B
     * (constructor throws) and C (unavailable) yield A.
     */
    fun findFallbackProvider(): CredentialProvider? {
        val flags = PackageManager.GET_META_DATA or PackageManager.GET_SERVICES

        @Suppress("DEPRECATION")
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
        
        val providersClassName = ArrayList<String>()
        
        // A null services array counts as empty, and services without metadata or without the
        // provider key add no name.
        listOf(packageInfo.services ?: emptyArray()).forEach { services ->
            services.forEach { service ->
                val metadata = service.metaData
                if (metadata != null) {
                    val name = metadata.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (name != null) providersClassName.add(name)
                }
            }
        }

        val providerList = ListHelpers.toList(providersClassName)
        if (providerList.isEmpty()) {
            return null
        }

        var fallback: CredentialProvider? = null
        var found = false

        for (className in providerList) {
            try {
                val clazz = Class.forName(className)
                val constructor = clazz.getConstructor(Context::class.java)
                val instance = constructor.newInstance(context) as CredentialProvider
                
                if (instance.isAvailableOnDevice()) {
                    if (!found) {
                        fallback = instance
                        found = true
                    } else {
                        // more than one available provider: none is chosen
                        return null
                    }
                }
            } catch (ignored: Throwable) {
                // continue
            }
        }
        return fallback
    }
}
