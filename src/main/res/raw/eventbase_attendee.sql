-- attendees, columns 0-4 in the order AttendeeAdapter reads them
CREATE TABLE IF NOT EXISTS attendee (serial INTEGER PRIMARY KEY, name_first TEXT, name_last TEXT, picture_url TEXT, subtitle TEXT, picture_big_url TEXT, attendee_category_ref INTEGER);
CREATE TABLE IF NOT EXISTS attendee_category (serial INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE IF NOT EXISTS data_extensions (serial INTEGER PRIMARY KEY, key TEXT, serial_ref INTEGER, table_name TEXT, title TEXT, picture_url TEXT, link TEXT, subtitle TEXT, value TEXT);
