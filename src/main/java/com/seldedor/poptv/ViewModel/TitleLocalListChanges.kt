/*
 * Names the kinds of local title-list change used as signals.
 */
package com.seldedor.poptv.ViewModel

enum class TitleLocalListChanges
{
    defualt,
    myWatchList,
    myLibraryReload,
}
