package smartdevelop.ir.eram.showcaseviewlib.config;

// Working replacement for the showcase's text placement: the text is centred.
public enum Gravity {
    center
}
