package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider

/** The cameras: their ids and which way each faces. */
class CameraProviderImpl(private val context: Context) : ParamsProvider {
    override fun getParams(): Map<String, String> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return emptyMap()
        return manager.cameraIdList.associate { id ->
            "CAMERA_$id" to manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING).toString()
        }
    }
}
