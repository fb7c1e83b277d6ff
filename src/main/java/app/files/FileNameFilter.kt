/*
 * Filters file names: mode 0 keeps names starting with prefix, and other modes keep PDFs not named
 * exactly prefix.
 */
package app.files

import java.io.File
import java.io.FilenameFilter

class FileNameFilter(private val prefix: String, private val mode: Int) : FilenameFilter {

    override fun accept(directory: File, fileName: String): Boolean {
       return  if (mode == 0){
           fileName.startsWith(prefix)
        }else{
             fileName.endsWith(".pdf") and (fileName != prefix)
        }
    }
}
