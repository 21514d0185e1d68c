-- settings
CREATE TABLE IF NOT EXISTS kv (key TEXT PRIMARY KEY NOT NULL, value TEXT);
-- sessions
CREATE TABLE IF NOT EXISTS event (serial INTEGER PRIMARY KEY, name TEXT, name_index TEXT, subtitle TEXT, description TEXT, time_start TEXT, time_stop TEXT, time_display TEXT, show_whatson INTEGER DEFAULT 0, picture_url TEXT, picture_big_url TEXT, left_image_url TEXT, top_right_image_url TEXT, access_restriction TEXT, access_effect TEXT, registration_requirement INTEGER DEFAULT 0, original_serial TEXT, display_style INTEGER DEFAULT 0, tickets_url TEXT, eventbrite_id TEXT, music_link TEXT, video_link TEXT, venue_ref INTEGER, event_category_ref INTEGER, parent_ref INTEGER);
-- stages and rooms
CREATE TABLE IF NOT EXISTS venue (serial INTEGER PRIMARY KEY, name TEXT, subtitle TEXT, description TEXT, picture_url TEXT, picture_big_url TEXT, address_street TEXT, gps_lat REAL, gps_long REAL, geo_id INTEGER, parent_ref INTEGER, map_region_ref INTEGER);
-- speakers and artists (the index)
CREATE TABLE IF NOT EXISTS event_type (serial INTEGER PRIMARY KEY, name TEXT, subtitle TEXT, description TEXT, role TEXT, picture_url TEXT, picture_big_url TEXT, display_style INTEGER DEFAULT 0, venue_ref INTEGER);
CREATE TABLE IF NOT EXISTS event_event_type_links (event INTEGER NOT NULL, event_type INTEGER NOT NULL, PRIMARY KEY (event, event_type));
-- categories (tree by parent_ref, 0 = top level)
CREATE TABLE IF NOT EXISTS event_category (serial INTEGER PRIMARY KEY, name TEXT, parent_ref INTEGER DEFAULT 0, background_color TEXT, text_color TEXT);
CREATE TABLE IF NOT EXISTS event_event_category_links (event INTEGER NOT NULL, event_category INTEGER NOT NULL, PRIMARY KEY (event, event_category));
-- details page sections, columns 0-5 in the order DetailsSectionFactory reads them
CREATE TABLE IF NOT EXISTS details_display (serial INTEGER PRIMARY KEY, header_title TEXT, style TEXT, data_extension_key TEXT, options TEXT, access_restriction TEXT, type TEXT, hidden INTEGER DEFAULT 0, minimal_ui INTEGER DEFAULT 0, editable INTEGER DEFAULT 0, tabs_ref_uid INTEGER);
CREATE TABLE IF NOT EXISTS data_extensions (serial INTEGER PRIMARY KEY, key TEXT, serial_ref INTEGER, table_name TEXT, title TEXT, picture_url TEXT, link TEXT, subtitle TEXT, value TEXT);
-- theme assets
CREATE TABLE IF NOT EXISTS theme (serial INTEGER PRIMARY KEY, os TEXT, name TEXT, type TEXT, value TEXT, resolution TEXT, requirement TEXT, embedded BLOB);
CREATE TABLE IF NOT EXISTS map_region (serial INTEGER PRIMARY KEY, zoom_level INTEGER, gps_lat REAL, gps_long REAL, min_zoom INTEGER, max_zoom INTEGER, overlay_url TEXT);
CREATE TABLE IF NOT EXISTS advertising_banners (serial INTEGER PRIMARY KEY, name TEXT, ad_type TEXT, url_link TEXT, picture_url TEXT, sort_order INTEGER);
CREATE TABLE IF NOT EXISTS advertising_links (serial_ref INTEGER NOT NULL, page TEXT NOT NULL, PRIMARY KEY (serial_ref, page));
CREATE TABLE IF NOT EXISTS discover_links (serial INTEGER PRIMARY KEY, serial_ref INTEGER, size INTEGER, type TEXT, background_url TEXT, sort_order INTEGER, group_id TEXT);
CREATE TABLE IF NOT EXISTS beacon_action (serial INTEGER PRIMARY KEY, description TEXT, message TEXT, deep_link_url TEXT, img_icon TEXT, sound TEXT, background_mode INTEGER, track_footfall INTEGER, fallback_deep_link_url TEXT, fallback_message TEXT, on_arrival INTEGER DEFAULT 0, on_departure INTEGER DEFAULT 0, linger_seconds INTEGER, in_range INTEGER, trigger_min_rssi INTEGER);
CREATE TABLE IF NOT EXISTS beacon_device (serial INTEGER PRIMARY KEY, major INTEGER);
CREATE TABLE IF NOT EXISTS beacon_device_beacon_action_links (beacon_device INTEGER NOT NULL, beacon_action INTEGER NOT NULL, PRIMARY KEY (beacon_device, beacon_action));
CREATE TABLE IF NOT EXISTS quiz (serial INTEGER PRIMARY KEY, sort_order INTEGER, name TEXT, picture_url TEXT, description TEXT, number_questions INTEGER, show_answer INTEGER, display_score_throughout INTEGER, display_score_before_submit INTEGER, score_message TEXT, review_correct_answers INTEGER, submit_number_times INTEGER, submission_fields TEXT, submission_message_title TEXT, submission_message_subtitle TEXT, submission_phone_subtitle TEXT, submission_terms TEXT, submission_url TEXT, submission_button_title TEXT, add_to_mailing_list TEXT, add_to_mailing_list2 TEXT, button_start_title TEXT, button_continue_title TEXT, results_description TEXT);
CREATE TABLE IF NOT EXISTS quiz_question (serial INTEGER PRIMARY KEY, sort_order INTEGER, name TEXT, picture_url TEXT, answer_explanation TEXT, quiz_ref INTEGER);
CREATE TABLE IF NOT EXISTS quiz_answer (serial INTEGER PRIMARY KEY, name TEXT, correct INTEGER, quiz_question_ref INTEGER, sort_order INTEGER);
-- intro pages shown at startup
CREATE TABLE IF NOT EXISTS intro (serial INTEGER PRIMARY KEY, name TEXT, description TEXT, picture_url TEXT, action_text TEXT, type TEXT, mandatory INTEGER DEFAULT 0, sort_order INTEGER);
-- feedback forms and their questions
CREATE TABLE IF NOT EXISTS feedback_set (serial INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE IF NOT EXISTS feedback_question (serial INTEGER PRIMARY KEY, feedback_set_ref INTEGER, name TEXT, type INTEGER, choices TEXT, required INTEGER DEFAULT 0, sort_order INTEGER);
