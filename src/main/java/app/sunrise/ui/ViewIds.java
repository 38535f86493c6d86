/*
 * Maps names to fixed int values for code that refers to them as ViewIds.title, ViewIds.city and
 * so on, and has no methods or state. Each field is a public static final int set from a literal,
 * so reads always return the same number. javac inlines each value into the classes that read it,
 * so those must be recompiled after any change here. Names run in case-sensitive character order,
 * with digits before uppercase, uppercase before underscore and underscore before lowercase, and
 * values grow along with them.
 */
package app.sunrise.ui;

/**
 * Values span 2131296262 to 2131296463, wholly above every DrawableIds value, so no number here
 * equals one there even where names match.
 */
public final class ViewIds {
  /**
   * Starts at 2131296262 and steps by one through the action_ names: action_bar_activity_content
   * is 2131296263 and action_bar_container is 2131296264.
   */
  public static final int action_bar = 2131296262;
  public static final int action_bar_activity_content = 2131296263;
  public static final int action_bar_container = 2131296264;
  public static final int action_bar_root = 2131296265;
  public static final int action_bar_spinner = 2131296266;
  public static final int action_bar_subtitle = 2131296267;
  public static final int action_bar_title = 2131296268;
  public static final int action_container = 2131296269;
  public static final int action_context_bar = 2131296270;
  public static final int action_divider = 2131296271;
  public static final int action_image = 2131296272;
  public static final int action_menu_divider = 2131296273;
  public static final int action_menu_presenter = 2131296274;
  public static final int action_mode_bar = 2131296275;
  public static final int action_mode_bar_stub = 2131296276;
  public static final int action_mode_close_button = 2131296277;
  public static final int action_text = 2131296278;
  public static final int actions = 2131296279;
  public static final int activity_chooser_view_content = 2131296280;
  public static final int add = 2131296281;
  /**
   * alertTitle at 2131296283 sits two above add at 2131296281, so the table can't be indexed by
   * adding one to a neighbour's value. Steps of three and four also occur further down.
   */
  public static final int alertTitle = 2131296283;
  public static final int async = 2131296286;
  public static final int auto = 2131296287;
  public static final int blocking = 2131296290;
  public static final int bottom = 2131296291;
  public static final int buttonPanel = 2131296292;
  public static final int center = 2131296293;
  public static final int checkbox = 2131296296;
  public static final int chronometer = 2131296297;
  public static final int city = 2131296298;
  public static final int color_picker_view = 2131296302;
  public static final int container = 2131296303;
  public static final int content = 2131296304;
  public static final int contentPanel = 2131296305;
  public static final int coordinator = 2131296306;
  public static final int currentLocationBtn = 2131296307;
  public static final int custom = 2131296308;
  public static final int customPanel = 2131296309;
  public static final int decor_content_parent = 2131296310;
  public static final int default_activity_button = 2131296311;
  public static final int design_bottom_sheet = 2131296312;
  public static final int design_menu_item_action_area = 2131296313;
  public static final int design_menu_item_action_area_stub = 2131296314;
  public static final int design_menu_item_text = 2131296315;
  public static final int design_navigation_view = 2131296316;
  public static final int edit_query = 2131296318;
  public static final int end = 2131296319;
  public static final int expand_activities_button = 2131296323;
  public static final int expanded_menu = 2131296324;
  public static final int fill = 2131296326;
  public static final int filled = 2131296329;
  public static final int fixed = 2131296330;
  public static final int forever = 2131296331;
  public static final int ghost_view = 2131296332;
  public static final int group_divider = 2131296333;
  public static final int hex_val = 2131296334;
  public static final int home = 2131296335;
  /**
   * icon here is 2131296337 while DrawableIds.icon is 2131230827, so a static import of both
   * classes makes the bare name ambiguous and it must be qualified.
   */
  public static final int icon = 2131296337;
  public static final int icon_group = 2131296338;
  public static final int image = 2131296340;
  public static final int imageDialog = 2131296341;
  public static final int info = 2131296342;
  public static final int italic = 2131296343;
  public static final int item_touch_helper_previous_elevation = 2131296344;
  public static final int labeled = 2131296345;
  public static final int largeLabel = 2131296346;
  /**
   * latitude precedes latlong_container because i sorts before l, and longitude at 2131296354
   * comes only after the line and list names.
   */
  public static final int latitude = 2131296347;
  public static final int latlong_container = 2131296348;
  public static final int left = 2131296349;
  public static final int line1 = 2131296350;
  public static final int line3 = 2131296351;
  /**
   * listMode comes before list_item because uppercase M sorts before underscore, and their values
   * 2131296352 and 2131296353 keep that order.
   */
  public static final int listMode = 2131296352;
  public static final int list_item = 2131296353;
  public static final int longitude = 2131296354;
  public static final int masked = 2131296355;
  public static final int message = 2131296356;
  public static final int mini = 2131296358;
  public static final int mtrl_child_content_container = 2131296359;
  public static final int mtrl_internal_children_alpha_tag = 2131296360;
  public static final int multiply = 2131296361;
  public static final int navigation_header_container = 2131296362;
  public static final int new_color_panel = 2131296364;
  public static final int none = 2131296365;
  public static final int normal = 2131296366;
  public static final int notification_background = 2131296367;
  public static final int notification_main_column = 2131296368;
  public static final int notification_main_column_container = 2131296369;
  public static final int old_color_panel = 2131296370;
  public static final int outline = 2131296371;
  public static final int parallax = 2131296372;
  public static final int parentPanel = 2131296373;
  public static final int parent_matrix = 2131296374;
  public static final int pin = 2131296375;
  public static final int progress_circular = 2131296376;
  public static final int progress_horizontal = 2131296377;
  public static final int radio = 2131296379;
  public static final int rater_cancel = 2131296380;
  public static final int rater_container = 2131296381;
  public static final int rater_ok = 2131296382;
  public static final int right = 2131296383;
  public static final int right_icon = 2131296384;
  public static final int right_side = 2131296385;
  public static final int save_image_matrix = 2131296386;
  public static final int save_non_transition_alpha = 2131296387;
  public static final int save_scale_type = 2131296388;
  public static final int screen = 2131296389;
  /**
   * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable follow the same rule:
   * uppercase D, U and V precede lowercase a, and the values 2131296391 to 2131296394 rise in that
   * order.
   */
  public static final int scrollIndicatorDown = 2131296391;
  public static final int scrollIndicatorUp = 2131296392;
  public static final int scrollView = 2131296393;
  public static final int scrollable = 2131296394;
  /**
   * searchBtn at 2131296395 precedes search_badge at 2131296396 because B sorts before underscore.
   */
  public static final int searchBtn = 2131296395;
  public static final int search_badge = 2131296396;
  public static final int search_bar = 2131296397;
  public static final int search_button = 2131296398;
  public static final int search_close_btn = 2131296399;
  public static final int search_edit_frame = 2131296400;
  public static final int search_go_btn = 2131296401;
  public static final int search_mag_icon = 2131296402;
  public static final int search_plate = 2131296403;
  public static final int search_src_text = 2131296404;
  public static final int search_voice_btn = 2131296405;
  public static final int seekBarInfoContainer = 2131296406;
  public static final int seekBarPrefBarContainer = 2131296407;
  public static final int seekBarPrefValue = 2131296408;
  public static final int select_dialog_listview = 2131296409;
  public static final int selected = 2131296410;
  public static final int shortcut = 2131296411;
  /**
   * smallLabel jumps from 2131296411 to 2131296415. This is one of the four-wide steps, like city
   * 2131296298 to color_picker_view 2131296302 and end 2131296319 to expand_activities_button
   * 2131296323.
   */
  public static final int smallLabel = 2131296415;
  public static final int snackbar_action = 2131296416;
  public static final int snackbar_text = 2131296417;
  public static final int spacer = 2131296420;
  public static final int split_action_bar = 2131296421;
  public static final int src_atop = 2131296422;
  public static final int src_in = 2131296423;
  public static final int src_over = 2131296424;
  public static final int start = 2131296425;
  public static final int stretch = 2131296426;
  public static final int submenuarrow = 2131296427;
  public static final int submit_area = 2131296428;
  public static final int tabMode = 2131296429;
  public static final int tag_transition_group = 2131296430;
  public static final int tag_unhandled_key_event_manager = 2131296431;
  public static final int tag_unhandled_key_listeners = 2131296432;
  /**
   * text, text2, textSpacerNoButtons, textSpacerNoTitle, then text_hex_wrapper: digits sort before
   * uppercase and uppercase before underscore, and the values 2131296433 to 2131296438 follow that
   * order.
   */
  public static final int text = 2131296433;
  public static final int text2 = 2131296434;
  public static final int textSpacerNoButtons = 2131296435;
  public static final int textSpacerNoTitle = 2131296436;
  public static final int text_hex_wrapper = 2131296438;
  public static final int text_input_password_toggle = 2131296439;
  public static final int textinput_counter = 2131296440;
  public static final int textinput_error = 2131296441;
  public static final int textinput_helper_text = 2131296442;
  public static final int time = 2131296443;
  /**
   * title, titleDividerNoCustom, title_city and title_template run from 2131296444 to 2131296447
   * without a gap.
   */
  public static final int title = 2131296444;
  public static final int titleDividerNoCustom = 2131296445;
  public static final int title_city = 2131296446;
  public static final int title_template = 2131296447;
  public static final int top = 2131296448;
  public static final int topPanel = 2131296449;
  public static final int touch_outside = 2131296450;
  public static final int transition_current_scene = 2131296451;
  public static final int transition_layout_save = 2131296452;
  public static final int transition_position = 2131296453;
  public static final int transition_scene_layoutid_cache = 2131296454;
  public static final int transition_transform = 2131296455;
  public static final int uniform = 2131296456;
  public static final int unlabeled = 2131296457;
  public static final int up = 2131296458;
  public static final int view_offset_helper = 2131296460;
  public static final int visible = 2131296461;
  /**
   * wrap_content closes the table at 2131296463, its highest value, two above visible at
   * 2131296461.
   */
  public static final int wrap_content = 2131296463;
}
