/*
 * Builds the profile tab and the dialogs that hang off it. Form fields and the photo-upload status
 * are local states, which the ProfileTabItems list shares with a photo picker whose result goes to
 * PickedPortraitUploadAction. While finance is open and a ledger exists, FinanceScreen replaces
 * the whole tab. Otherwise the list is drawn below an optional error hint, with the saved notice
 * and the delete confirmation as dialogs above it. SaveAndLawRow sends the three form values to
 * onSave and opens the legal documents in a full-width dialog.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.entry.HintError
import lorvilia.pair.ui.entry.LawLinkRow
import lorvilia.pair.ui.entry.LawSheet
import lorvilia.pair.ui.entry.LegalDocument
import lorvilia.pair.ui.entry.TrayMainButton
import okhttp3.MultipartBody

/**
 * The profile tab (rows in [ProfileTabItems]): photo (portrait.php), name and about saved by [onSave]
 * (poster.php), finance for [showFinance], legal links, log out and delete. A newer [noticeEvent] than
 * [seenNoticeEvent] shows the saved notice; [onDelete] runs after the delete dialog.
 */
@Composable
fun SettingsScreen(
    profile: BandRecord?,
    ledger: LedgerResponse?,
    showFinance: Boolean,
    error: String?,
    noticeEvent: Int,
    seenNoticeEvent: Int,
    onNoticeSeen: (Int) -> Unit,
    onSave: (String, String, String) -> Unit,
    onUploadPhoto: suspend (MultipartBody.Part) -> String?,
    onPremium: () -> Unit,
    onLogout: () -> Unit,
    onDelete: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Upload progress, status text and success flag, written by the picker's result action and
    // read by the list rows.
    val uploading = remember { mutableStateOf(false) }
    val photoStatus = remember { mutableStateOf<String?>(null) }
    val photoOk = remember { mutableStateOf(false) }
    // These fields are keyed on the profile id, so edits survive recomposition but reset when a
    // profile with another id arrives. A null profile gives empty text, and a changed name under
    // the same id does not refresh the field.
    val name = remember(profile?.id) { mutableStateOf(profile?.name ?: "") }
    val bio = remember(profile?.id) { mutableStateOf(profile?.bio ?: "") }
    val region = remember(profile?.id) { mutableStateOf(profile?.region ?: "") }
    val financeOpen = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf(false) }
    // The picker returns content through GetContent, and its result is handled by the upload
    // action built with the states above.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        PickedPortraitUploadAction(scope, uploading, photoStatus, photoOk, onUploadPhoto, context),
    )
    // Runs again whenever noticeEvent changes and passes both counters together with the notice
    // flag.
    LaunchedEffect(noticeEvent) { noticeEventSeen(noticeEvent, seenNoticeEvent, onNoticeSeen, notice) }
    // Finance opens only when a ledger is present; with no ledger the list stays even if the flag
    // is set.
    if (financeOpen.value && ledger != null) {
        // The early return also leaves out the notice and delete dialogs while finance is shown.
        FinanceScreen(ledger, { financeOpen.value = false }, onPremium, { scope.launch { vanishAccount(financeOpen) } }, onDelete)
        return
    }
    Column(Modifier.fillMaxSize()) {
        // The error hint sits above the list, outside its scroll.
        if (error != null) Box(Modifier.padding(horizontal = 16.dp)) { HintError(error) }
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = ProfileTabItems(
                showFinance, profile, launcher, uploading, photoStatus, photoOk, name, bio, financeOpen, ledger, onSave,
                region, onLogout, confirmDelete,
            ),
        )
    }
    // The dismiss button object is built and invoked inside the confirm slot, and it closes the
    // notice.
    if (notice.value) AlertDialog(
        onDismissRequest = { notice.value = false },
        confirmButton = { DialogDismissButton(notice, 3)() },
        title = PlazaStaticContent.profileSavedTitle,
        text = PlazaStaticContent.profileSavedText,
    )
    // The delete dialog is shown only while confirmDelete is true; onDelete goes to its confirm
    // button and not to a direct call.
    if (confirmDelete.value) AlertDialog(
        onDismissRequest = { confirmDelete.value = false },
        confirmButton = { DialogConfirmButton(0, confirmDelete, onDelete)() },
        dismissButton = { DialogDismissButton(confirmDelete, 0)() },
        icon = PlazaStaticContent.deleteAccountIcon,
        title = PlazaStaticContent.deleteAccountTitle,
        text = PlazaStaticContent.deleteAccountText,
    )
}

/** A labelled text field of the profile form. */
@Composable
fun SettingsField(label: String, value: String, onChange: (String) -> Unit) {
    // The field does not limit length; callers such as StateBoundBlocks variants 3 and 4 cut the
    // text in onChange.
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        label = { Text(label, fontFamily = TextSans) },
    )
}

/** The head of the profile tab. */
@Composable
fun HeroCard() {
    // The outer padding sets the 16 dp side margin before the clip, and the inner 18 dp padding
    // sits inside the rounded background.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(22.dp)).background(ClayColors.Primary)
            .padding(18.dp),
    ) {
        Text("Мой профиль", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Text("Фото, имя и рассказ о себе видят те, кому вы понравитесь", color = Color.White, fontSize = 13.sp, fontFamily = TextSans)
    }
}

/** The finance row of the profile tab: the plan of [ledger]; a tap opens finance. */
@Composable
internal fun FinanceEntryRow(open: MutableState<Boolean>, ledger: LedgerResponse?) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(18.dp)).background(Color.White)
            .clickable { open.value = true }.padding(16.dp),
    ) {
        Text("Финансы", color = ClayColors.MainText, fontWeight = FontWeight.Bold, fontFamily = TextSans)
        // The plan reads "free" when the ledger, its subscription or its plan is null.
        Text("Тариф: ${ledger?.subscription?.plan ?: "free"}", color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans)
    }
}

/** Save of the profile form through [onSave] (name, about, region), then the legal documents. */
@Composable
internal fun SaveAndLawRow(onSave: (String, String, String) -> Unit, name: MutableState<String>, bio: MutableState<String>, region: MutableState<String>) {
    // The open legal document; null means no dialog is shown.
    val legal = remember { mutableStateOf<LegalDocument?>(null) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The current values are passed in the order name, bio, region.
        TrayMainButton("Сохранить") { onSave(name.value, bio.value, region.value) }
        LawLinkRow(LegalDocument.PRIVACY.title, { legal.value = LegalDocument.PRIVACY }, Modifier.padding(top = 12.dp))
        LawLinkRow(LegalDocument.TERMS.title, { legal.value = LegalDocument.TERMS }, Modifier.padding(top = 6.dp))
    }
    legal.value?.let { document ->
        Dialog({ legal.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
            // The sheet's own close also clears the document.
            LawSheet(document, document.body) { legal.value = null }
        }
    }
}
