/*
 * Chooses the composable for the current ladder step and connects it to state holders owned by the
 * caller. Steps 0 to 3 edit region, gender, birth date and age range, and step 4 shows the photo
 * frame. Any other index, including a negative one, shows the bio editor. Each editing step gets
 * the current value plus a lambda that writes back into the caller's state, so the caller reads
 * the results when the flow ends.
 */
package lorvilia.pair.ui.ladder

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of one ladder step; indices past the photo step all show the bio step.
@Composable
internal fun AnimatedContentScope.LadderFlowStepContent(
    step: Int,
    region: MutableState<String>,
    gender: MutableState<String>,
    birthDate: MutableState<String>,
    minAge: MutableIntState,
    maxAge: MutableIntState,
    photoPicker: ManagedActivityResultLauncher<String, Uri?>,
    bio: MutableState<String>,
    photoPreview: MutableState<Bitmap?>,
    photoUploading: MutableState<Boolean>,
    photoUploaded: MutableState<Boolean>,
    photoStatus: MutableState<String?>,
    photoStatusOk: MutableState<Boolean>,
) {
    // Width is capped at 560 dp and centred, so the step keeps a narrow column on wide screens.
    Column(
        Modifier.fillMaxWidth().widthIn(max = 560.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (step) {
            0 -> LocaleStep(region.value) { region.value = it }
            1 -> WhoStep(gender.value) { gender.value = it }
            2 -> DateStep(birthDate.value) { birthDate.value = it }
            // The two bounds are written independently, and nothing here keeps minAge at or below
            // maxAge.
            3 -> RangeStep(
                minAge.intValue,
                maxAge.intValue,
                { minAge.intValue = it },
                { maxAge.intValue = it },
            )
            // FrameStep receives plain snapshot values, so it only displays upload progress and
            // cannot change it. The values update when the upload routine writes to the same state
            // holders.
            4 -> FrameStep(
                preview = photoPreview.value,
                uploading = photoUploading.value,
                uploaded = photoUploaded.value,
                status = photoStatus.value,
                statusOk = photoStatusOk.value,
                onPickPhoto = LadderFlowPickImageAction(photoPicker, 0)::invoke,
            )
            else -> AboutStep(bio.value) { bio.value = it }
        }
    }
}
