package lorvilia.pair.ui.yard
