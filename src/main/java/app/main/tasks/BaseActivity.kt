package app.main.tasks

import androidx.appcompat.app.AppCompatActivity

/**
 * MainActivity's base. The screens it hosts take it for a FragmentActivity (the updater dialog
 * casts it), so it is an AppCompatActivity and runs with the AppCompat theme.
 */
open class BaseActivity : AppCompatActivity()
