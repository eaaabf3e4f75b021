-- Builds dictionary.db: sqlite3 dictionary.db < dictionary.sql
-- Word columns by index: 0 id, 1 english, 2 bangla, 3 bangla_pron, 4 part_of_speech, 5 chinese,
-- 6 chinese_pron, 7 usage_count, 8 example, 9 example_en, 10 favorite, 11 hsk.
CREATE TABLE words (
    id INTEGER PRIMARY KEY,
    english TEXT COLLATE NOCASE,
    bangla TEXT,
    bangla_pron TEXT,
    part_of_speech TEXT,
    chinese TEXT,
    chinese_pron TEXT,
    usage_count INTEGER DEFAULT 0,
    example TEXT,
    example_en TEXT,
    favorite INTEGER DEFAULT 0,
    hsk INTEGER
);
INSERT INTO words (english, bangla, bangla_pron, part_of_speech, chinese, chinese_pron, example, example_en, hsk) VALUES
('water', 'পানি', 'pani', 'noun', '水', 'shuǐ', '我想喝水。', 'I want to drink water.', 1),
('watermelon', 'তরমুজ', 'tormuj', 'noun', '西瓜', 'xīguā', '西瓜很甜。', 'The watermelon is very sweet.', 2),
('wait', 'অপেক্ষা করা', 'opekkha kora', 'verb', '等', 'děng', '请等一下。', 'Please wait a moment.', 2),
('walk', 'হাঁটা', 'hanta', 'verb', '走', 'zǒu', '他走得很快。', 'He walks fast.', 2),
('want', 'চাওয়া', 'chaowa', 'verb', '要', 'yào', '我要一杯茶。', 'I want a cup of tea.', 2),
('wash', 'ধোয়া', 'dhoya', 'verb', '洗', 'xǐ', '请洗手。', 'Please wash your hands.', 2),
('book', 'বই', 'boi', 'noun', '书', 'shū', '这是我的书。', 'This is my book.', 1),
('teacher', 'শিক্ষক', 'shikkhok', 'noun', '老师', 'lǎoshī', '她是老师。', 'She is a teacher.', 1),
('student', 'ছাত্র', 'chhatro', 'noun', '学生', 'xuésheng', '我是学生。', 'I am a student.', 1),
('friend', 'বন্ধু', 'bondhu', 'noun', '朋友', 'péngyou', '他是我的朋友。', 'He is my friend.', 1),
('apple', 'আপেল', 'apel', 'noun', '苹果', 'píngguǒ', '我喜欢吃苹果。', 'I like eating apples.', 1),
('tea', 'চা', 'cha', 'noun', '茶', 'chá', '请喝茶。', 'Please have some tea.', 1),
('rice', 'ভাত', 'bhat', 'noun', '米饭', 'mǐfàn', '我吃米饭。', 'I eat rice.', 1),
('eat', 'খাওয়া', 'khaowa', 'verb', '吃', 'chī', '你吃饭了吗？', 'Have you eaten?', 1),
('drink', 'পান করা', 'pan kora', 'verb', '喝', 'hē', '你想喝什么？', 'What would you like to drink?', 1),
('hospital', 'হাসপাতাল', 'haspatal', 'noun', '医院', 'yīyuàn', '医院在哪儿？', 'Where is the hospital?', 1),
('cat', 'বিড়াল', 'biral', 'noun', '猫', 'māo', '我有一只猫。', 'I have a cat.', 1),
('dog', 'কুকুর', 'kukur', 'noun', '狗', 'gǒu', '这只狗很大。', 'This dog is very big.', 1),
('fish', 'মাছ', 'machh', 'noun', '鱼', 'yú', '我喜欢吃鱼。', 'I like eating fish.', 2);

-- Ids 1 to 12 are sentence categories, 14 to 27 word categories.
CREATE TABLE categories (id INTEGER PRIMARY KEY, title TEXT);
INSERT INTO categories VALUES
(1, 'Basic'), (2, 'Food'), (3, 'Emergency'), (4, 'Health'), (5, 'Shopping'), (6, 'Entertainment'),
(7, 'Flirting'), (8, 'Sightseeing'), (9, 'Signs'), (10, 'Accommodation'), (11, 'Weeks and Months'),
(12, 'Tools'), (14, 'Human Body'), (15, 'Bathroom'), (16, 'Household'), (17, 'Kitchen'),
(18, 'Computer'), (19, 'Fruits'), (20, 'Vegetables'), (21, 'Family'), (22, 'Clothes'),
(23, 'Colors'), (24, 'Professions'), (25, 'Numbers'), (26, 'Spices'), (27, 'Animals');

-- title English, description Chinese, keyword pinyin, translation Bangla, pronunciation Bangla romanized.
CREATE TABLE items (
    id INTEGER PRIMARY KEY,
    category_id INTEGER,
    title TEXT,
    description TEXT,
    keyword TEXT,
    translation TEXT,
    pronunciation TEXT
);
INSERT INTO items (category_id, title, description, keyword, translation, pronunciation) VALUES
(1, 'Thank you.', '谢谢。', 'xièxie', 'ধন্যবাদ।', 'dhonnobad'),
(1, 'How are you?', '你好吗？', 'nǐ hǎo ma?', 'আপনি কেমন আছেন?', 'apni kemon achhen?'),
(1, 'Good morning.', '早上好。', 'zǎoshang hǎo', 'সুপ্রভাত।', 'suprobhat'),
(1, 'I don''t understand.', '我不明白。', 'wǒ bù míngbai', 'আমি বুঝতে পারছি না।', 'ami bujhte parchhi na'),
(2, 'I am hungry.', '我饿了。', 'wǒ è le', 'আমার খিদে পেয়েছে।', 'amar khide peyechhe'),
(2, 'I don''t eat meat.', '我不吃肉。', 'wǒ bù chī ròu', 'আমি মাংস খাই না।', 'ami mangsho khai na'),
(2, 'The bill, please.', '请给我账单。', 'qǐng gěi wǒ zhàngdān', 'অনুগ্রহ করে বিলটা দিন।', 'onugroho kore bilta din'),
(19, 'banana', '香蕉', 'xiāngjiāo', 'কলা', 'kola'),
(19, 'mango', '芒果', 'mángguǒ', 'আম', 'am'),
(19, 'orange', '橙子', 'chéngzi', 'কমলা', 'komola'),
(19, 'grape', '葡萄', 'pútao', 'আঙুর', 'angur'),
(25, 'one', '一', 'yī', 'এক', 'ek'),
(25, 'two', '二', 'èr', 'দুই', 'dui'),
(25, 'three', '三', 'sān', 'তিন', 'tin'),
(25, 'ten', '十', 'shí', 'দশ', 'dosh');
