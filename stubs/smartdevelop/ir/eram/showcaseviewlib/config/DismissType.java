package smartdevelop.ir.eram.showcaseviewlib.config;

// Working replacement for the showcase's dismiss setting: a tap anywhere dismisses.
public enum DismissType {
    anywhere
}
