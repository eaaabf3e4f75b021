/*
 * Holds one identifier, set at class initialization rather than inlined.
 */
package ui.resources;

public final class StringIds {
  public static final int mtrl_badge_content_description;
  
  static {
    mtrl_badge_content_description = 2131755008;
  }
}
