package fragment

open class DialogFragment : Fragment() {
    var showsDialog = true
}
