/*
 * Holds named int identifiers as public constants on a final class, for other code to refer to by
 * name. Every value except web_view is a literal, which makes it a compile-time constant that the
 * Java compiler copies into each class that refers to it. A changed value therefore reaches those
 * classes only after they are recompiled. web_view is instead assigned in the static initializer,
 * so it is read at run time, and the first read causes ResourceIds to be initialized. Names are
 * declared in character-code order, and values rise strictly in that same order, so no two names
 * share a value.
 */
package app.chart;

public final class ResourceIds {

	/**
	 * Neighbouring names do not always hold neighbouring numbers: activity_chooser_view_content
	 * ends in 863 and add ends in 865. Code must not derive one constant from another by adding an
	 * offset.
	 */
	public static final int action_bar = 2131361845;

	public static final int action_bar_activity_content = 2131361846;

	public static final int action_bar_container = 2131361847;

	public static final int action_bar_root = 2131361848;

	public static final int action_bar_spinner = 2131361849;

	public static final int action_bar_subtitle = 2131361850;

	public static final int action_bar_title = 2131361851;

	public static final int action_container = 2131361852;

	public static final int action_context_bar = 2131361853;

	public static final int action_divider = 2131361854;

	public static final int action_image = 2131361855;

	public static final int action_menu_divider = 2131361856;

	public static final int action_menu_presenter = 2131361857;

	public static final int action_mode_bar = 2131361858;

	public static final int action_mode_bar_stub = 2131361859;

	public static final int action_mode_close_button = 2131361860;

	public static final int action_text = 2131361861;

	public static final int actions = 2131361862;

	public static final int activity_chooser_view_content = 2131361863;

	public static final int add = 2131361865;

	public static final int alertTitle = 2131361868;

	public static final int async = 2131361888;

	public static final int blocking = 2131361902;

	public static final int bottom = 2131361903;

	public static final int buttonPanel = 2131361928;

	public static final int checkbox = 2131361954;

	public static final int chronometer = 2131361957;

	public static final int content = 2131361992;

	public static final int contentPanel = 2131361993;

	public static final int custom = 2131362016;

	public static final int customPanel = 2131362017;

	public static final int decor_content_parent = 2131362024;

	public static final int default_activity_button = 2131362025;

	public static final int edit_query = 2131362054;

	public static final int end = 2131362059;

	public static final int expand_activities_button = 2131362065;

	public static final int expanded_menu = 2131362066;

	public static final int forever = 2131362087;

	public static final int group_divider = 2131362102;

	public static final int home = 2131362110;

	public static final int icon = 2131362117;

	public static final int icon_group = 2131362118;

	public static final int image = 2131362127;

	public static final int info = 2131362145;

	public static final int italic = 2131362152;

	public static final int left = 2131362179;

	public static final int line1 = 2131362189;

	public static final int line3 = 2131362190;

	public static final int listMode = 2131362199;

	public static final int list_item = 2131362203;

	public static final int message = 2131362229;

	public static final int multiply = 2131362243;

	public static final int none = 2131362261;

	public static final int normal = 2131362262;

	public static final int notification_background = 2131362264;

	public static final int notification_main_column = 2131362265;

	public static final int notification_main_column_container = 2131362266;

	public static final int parentPanel = 2131362282;

	public static final int progress_circular = 2131362329;

	public static final int progress_horizontal = 2131362330;

	public static final int radio = 2131362349;

	public static final int right = 2131362397;

	public static final int right_icon = 2131362398;

	public static final int right_side = 2131362399;

	public static final int screen = 2131362413;

	public static final int scrollIndicatorDown = 2131362417;

	public static final int scrollIndicatorUp = 2131362418;

	public static final int scrollView = 2131362420;

	public static final int search_badge = 2131362424;

	public static final int search_bar = 2131362425;

	public static final int search_button = 2131362426;

	public static final int search_close_btn = 2131362427;

	public static final int search_edit_frame = 2131362428;

	public static final int search_go_btn = 2131362429;

	public static final int search_mag_icon = 2131362430;

	public static final int search_plate = 2131362431;

	public static final int search_src_text = 2131362432;

	public static final int search_voice_btn = 2131362433;

	public static final int select_dialog_listview = 2131362434;

	public static final int shortcut = 2131362440;

	public static final int spacer = 2131362461;

	public static final int split_action_bar = 2131362473;

	public static final int src_atop = 2131362478;

	public static final int src_in = 2131362479;

	public static final int src_over = 2131362480;

	public static final int start = 2131362482;

	public static final int submenuarrow = 2131362493;

	public static final int submit_area = 2131362494;

	public static final int tabMode = 2131362499;

	public static final int tag_transition_group = 2131362509;

	public static final int tag_unhandled_key_event_manager = 2131362510;

	public static final int tag_unhandled_key_listeners = 2131362511;

	public static final int text = 2131362514;

	public static final int text2 = 2131362515;

	public static final int textSpacerNoButtons = 2131362516;

	public static final int textSpacerNoTitle = 2131362517;

	public static final int time = 2131362528;

	public static final int title = 2131362530;

	public static final int titleDividerNoCustom = 2131362531;

	public static final int title_template = 2131362534;

	public static final int top = 2131362541;

	public static final int topPanel = 2131362542;

	public static final int uniform = 2131362573;

	public static final int up = 2131362576;

	/**
	 * This is a blank static final, so it must be assigned exactly once, and the static block
	 * below does that. The compiler rejects the class if that assignment is removed or repeated.
	 * Because it is not a constant expression, it cannot be used as a switch case label.
	 */
	public static final int web_view;

	public static final int wrap_content = 2131362599;

	static {
		// Runs once, when the class is initialized. The value keeps the ascending order, falling
		// between up and wrap_content.
		web_view = 2131362594;
	}
}
