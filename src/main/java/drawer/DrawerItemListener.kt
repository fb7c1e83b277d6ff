package drawer

/** Listens to the drawer's items. */
interface DrawerItemListener
