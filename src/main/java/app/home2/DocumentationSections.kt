package app.home2

import app.document.model.HeaderItem
import app.document.model.SectionItem
import com.evbeno.user.base.model.Documentation
import com.evbeno.user.core.App
import com.evbeno.user.R

/**
 * The sections of a policy's documentation that the documentation screen lists (App.pendingRequests):
 * the insureds' identity documents, then the technical sheet, the circulation permit, the vehicle
 * pictures and the previous policy, each with the status the backend gives its documents.
 */
internal fun documentationSections(app: App, documentation: Documentation): ArrayList<SectionItem> {
  val sections = ArrayList<SectionItem>()
  val insuredTitle: String = app.getString(R.string.documentation_section_insured)
  val headers = ArrayList<HeaderItem>()
  val insureds = documentation.insureds
  // This is the first main driver, or null if there is none. A taker or owner whose
  // governmentId matches it gets no header of their own.
  val insured = insureds.firstOrNull({it.isMainDriver})
  val iterator = insureds.iterator()
  while (true) {
    if (!iterator.hasNext()) {
      break
    }
    val current = iterator.next()
    val roleId = current.roleId
    val governmentId = current.governmentId
    if (roleId == 1) {
      if (insured?.governmentId != governmentId) {
        val title = app.getString(R.string.documentation_header_holder)
        val subtitle = app.getString(R.string.documentation_header_id_body)
        val item = app.createDocumentItem(documentation, "Carnet_Tomador_Frontal")
        val items = arrayListOf(item)
        val header = HeaderItem(title, subtitle, documentItems = items)
        headers.add(header)
      }
    } else if (roleId == 2) {
      if (insured?.governmentId != governmentId) {
        val title = app.getString(R.string.documentation_header_owner)
        val subtitle = app.getString(R.string.documentation_header_id_body)
        val item = app.createDocumentItem(documentation, "Carnet_Propietario_Frontal")
        val items = arrayListOf(item)
        val header = HeaderItem(title, subtitle, documentItems = items)
        headers.add(header)
      }
    } else if (roleId == 3) {
      if (current.isMainDriver) {
        val title = app.getString(R.string.documentation_header_main_driver)
        val subtitle = app.getString(R.string.documentation_header_main_driver_body)
        val frontItem = app.createDocumentItem(documentation, "Carnet_Conductor_Frontal_" + governmentId)
        val backItem = app.createDocumentItem(documentation, "Carnet_Conductor_Trasero_" + governmentId)
        val header = HeaderItem(title, subtitle, documentItems = arrayListOf(frontItem, backItem))
        // The main driver is always inserted at index 0, ahead of everything added before
        // it.
        headers.add(0, header)
      } else {
        // Other drivers go after the first entry when the list is not empty
        val addMainDriver = headers.size > 0
        val title = app.getString(R.string.documentation_header_driver, governmentId)
        val frontItem = app.createDocumentItem(documentation, "Carnet_Conductor_Frontal_" + governmentId)
        val backItem = app.createDocumentItem(documentation, "Carnet_Conductor_Trasero_" + governmentId)
        val header = HeaderItem(title, null, documentItems = arrayListOf(frontItem, backItem))
        // Example: insureds [taker(1), driverA(3), driverB(3), main(3)] give [taker], then
        // [taker, A], then [taker, B, A], then [main, taker, B, A]. Later drivers land
        // before earlier ones.
        headers.add(if (addMainDriver) 1 else 0, header)
      }
    }
  }
  sections.add(SectionItem(insuredTitle, null, headerItems = headers))

  val required = documentation.requiredDocuments
  val docs = documentation.documents

  // Each optional section appears when the document is required or has already been
  // uploaded.
  if (required.contains("ITV_Ficha_Tecnica") || docs.any{it.name == "ITV_Ficha_Tecnica"}) {
    val title = app.getString(R.string.documentation_section_itv)
    val subtitle = app.getString(R.string.documentation_section_itv_body)
    val item = app.createDocumentItem(documentation, "ITV_Ficha_Tecnica")
    val items = arrayListOf(item)
    val section = SectionItem(title, subtitle, documentItems = items)
    sections.add(section)
  }
  if (required.contains("Permiso_Circulacion") || docs.any{it.name == "Permiso_Circulacion"}) {
    val title = app.getString(R.string.documentation_section_permit)
    val subtitle = app.getString(R.string.documentation_section_permit_body)
    val item = app.createDocumentItem(documentation, "Permiso_Circulacion")
    val items = arrayListOf(item)
    val section = SectionItem(title, subtitle, documentItems = items)
    sections.add(section)
  }
  if (required.contains("Vehiculo_Frontal") || docs.any{it.name == "Vehiculo_Frontal"}) {
    val title = app.getString(R.string.documentation_section_vehicle)
    val subtitle = app.getString(R.string.documentation_section_vehicle_body)
    val frontItem = app.createDocumentItem(documentation, "Vehiculo_Frontal")
    // Only Vehiculo_Frontal decides whether this section appears, but the section always
    // lists all five vehicle items.
    val backItem = app.createDocumentItem(documentation, "Vehiculo_Trasero")
    val rightItem = app.createDocumentItem(documentation, "Vehiculo_Lateral_Derecho")
    val leftItem = app.createDocumentItem(documentation, "Vehiculo_Lateral_Izquierdo")
    val odometerItem = app.createDocumentItem(documentation, "Cuentakilometros")
    val items = arrayListOf(
      frontItem, backItem, rightItem, leftItem, odometerItem
    )
    val section = SectionItem(title, subtitle, documentItems = items)
    sections.add(section)
  }
  if (required.contains("Poliza_Anterior") || docs.any{it.name == "Poliza_Anterior"}) {
    val title = app.getString(R.string.documentation_section_previous_policy)
    val subtitle = app.getString(R.string.documentation_section_previous_policy_body)
    val item = app.createDocumentItem(documentation, "Poliza_Anterior")
    val items = arrayListOf(item)
    val section = SectionItem(title, subtitle, documentItems = items)
    sections.add(section)
  }
  // Section order is insured first, then ITV, circulation permit, vehicle, and previous
  // policy.
  return sections
}
