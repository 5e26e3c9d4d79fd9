-- Sample data of the stub server. Sign-in: 0501112233 / 123456 (user 1), 0552223344 / 654321
-- (user 2), 0703334455 / 111222 (user 3); U_SEX as MyProfileUpdate codes it: 1 Kişi, 2 Qadın.
-- No pictures: every picture URL answers 404.

INSERT INTO USERS (REC_ID, U_NAME, U_LASTNAME, U_PASSWORD, U_MOBILE_NO, U_STATUS, U_EMAIL, U_BIRTHDAY, U_SEX, U_IMEI_CODE) VALUES
(1, 'Elvin', 'Məmmədov', '123456', '0501112233', 'Proqramçıyam, Bakıda yaşayıram', 'elvin@example.az', '12.05.1990', '1', '356938035643809'),
(2, 'Leyla', 'Əliyeva', '654321', '0552223344', 'Həyat gözəldir!', 'leyla@example.az', '03.09.1994', '2', NULL),
(3, 'Rəşad', 'Hüseynov', '111222', '0703334455', 'Həkiməm', 'rashad@example.az', '21.01.1985', '1', NULL);

INSERT INTO USER_FRIENDS (USER_ID, FRIEND_ID) VALUES (1, 2), (2, 1), (1, 3), (3, 1);

INSERT INTO SHAREDS (REC_ID, USER_ID, DECRIPTION, IMG_URL, SHARED_DATE) VALUES
(1, 1, 'Bu gün Bulvarda gəzdik', 'paylasim1', '2025-05-01 10:15:00'),
(2, 1, 'Yeni layihəmə başladım', 'paylasim2', '2025-05-03 18:40:00'),
(3, 2, 'Qəbələ səfəri', 'paylasim3', '2025-04-20 09:00:00'),
(4, 2, 'Ad günüm mübarək!', 'paylasim4', '2025-05-02 20:30:00'),
(5, 3, 'Sağlam qidalanın', 'paylasim5', '2025-04-28 12:00:00');

INSERT INTO NAV_SUB_CATEGORIES (REC_ID, NAV_CODE, NAME_AZ) VALUES
(1, 0, 'Ehtiyat hissələri'), (2, 0, 'Avtoservislər'), (3, 1, 'Məişət texnikası'),
(4, 2, 'Sənaye avadanlığı'), (5, 3, 'Mühafizə xidmətləri'), (6, 4, 'Banklar'),
(7, 4, 'Sığorta şirkətləri'), (8, 5, 'Dövlət qurumları'), (9, 6, 'Əyləncə mərkəzləri'),
(10, 7, 'Baytarlıq klinikaları'), (11, 8, 'İnternet provayderləri'), (12, 9, 'Kommunal xidmətlər'),
(13, 10, 'Kompüter mağazaları'), (14, 11, 'Gözəllik salonları'), (15, 11, 'İdman zalları'),
(16, 12, 'Kinoteatrlar'), (17, 13, 'Supermarketlər'), (18, 13, 'Geyim mağazaları'),
(19, 14, 'Klinikalar'), (20, 14, 'Apteklər'), (21, 15, 'Kurslar'),
(22, 16, 'Əmlak agentlikləri'), (23, 17, 'Partiyalar'), (24, 18, 'Topdan satış'),
(25, 19, 'Zavodlar'), (26, 20, 'Mətbəələr'), (27, 21, 'Məscidlər'),
(28, 22, 'Restoranlar'), (29, 22, 'Kafelər'), (30, 23, 'Televiziya kanalları'),
(31, 24, 'Mobil operatorlar'), (32, 25, 'Fermer təsərrüfatları'), (33, 26, 'Tikinti şirkətləri'),
(34, 27, 'Taksi xidmətləri'), (35, 28, 'Turizm agentlikləri'), (36, 29, 'Təmizlik xidmətləri'),
(37, 30, 'Vəkil büroları');

INSERT INTO FIRMS (REC_ID, USER_ID, FIRM_CATEGORY, FIRM_NAME, INFO, PHONE, EMAIL) VALUES
(1, 1, 1, 'Avto Lider', 'Bütün markalar üçün orijinal ehtiyat hissələri', '0124001122', 'info@avtolider.az'),
(2, 3, 1, 'Motor Servis', 'Mühərrik və ehtiyat hissələri', '0124003344', 'motor@servis.az'),
(3, 1, 17, 'Bazar Market', 'Gündəlik ərzaq və məişət malları', '0124405566', 'bazar@market.az'),
(4, 2, 18, 'Moda Evi', 'Kişi, qadın və uşaq geyimləri', '0124207788', 'moda@evi.az'),
(5, 2, 29, 'Dadlı Kafe', 'Milli və Avropa mətbəxi', '0124309900', 'dadli@kafe.az'),
(6, 3, 19, 'Şəfa Klinikası', 'Ailə həkimi və laboratoriya', '0124501234', 'sefa@klinika.az'),
(7, 1, 13, 'Texno Dünya', 'Kompüter və ofis texnikası', '0124605678', 'texno@dunya.az');

INSERT INTO BRANCHES (REC_ID, FIRM_ID, USER_ID, FIRM_NAME, MOBIL, TELEFON, ADDRESS, FIRM_LOKAT_X, FIRM_LOCAT_Y) VALUES
(1, 1, 1, 'Avto Lider Nərimanov', '0501000001', '0124001122', 'Nərimanov r., Təbriz küç. 10', '40.4030', '49.8720'),
(2, 1, 1, 'Avto Lider Yasamal', '0501000002', '0124001123', 'Yasamal r., Şərifzadə küç. 5', '40.3870', '49.8130'),
(3, 2, 3, 'Motor Servis Xətai', '0701000003', '0124003344', 'Xətai r., Babək pr. 22', '40.3830', '49.9050'),
(4, 3, 1, 'Bazar Market 28 May', '0501000004', '0124405566', 'Nəsimi r., 28 May küç. 3', '40.3790', '49.8490'),
(5, 3, 1, 'Bazar Market Əhmədli', '0501000005', '0124405567', 'Xətai r., Əhmədli 7', '40.3850', '49.9530'),
(6, 4, 2, 'Moda Evi Gənclik', '0551000006', '0124207788', 'Gənclik Mall, 2-ci mərtəbə', '40.4005', '49.8520'),
(7, 5, 2, 'Dadlı Kafe Sahil', '0551000007', '0124309900', 'Səbail r., Neftçilər pr. 40', '40.3680', '49.8410'),
(8, 5, 2, 'Dadlı Kafe İçərişəhər', '0551000008', '0124309901', 'İçərişəhər, Qüllə küç. 2', '40.3660', '49.8370'),
(9, 6, 3, 'Şəfa Klinikası', '0701000009', '0124501234', 'Yasamal r., Cavadxan küç. 14', '40.3920', '49.8230'),
(10, 7, 1, 'Texno Dünya', '0501000010', '0124605678', 'Nəsimi r., Bakıxanov küç. 18', '40.3810', '49.8400');

-- CATEGORY_ID: the discount grid position (0 Kişi, 1 Qadın, 2 Uşaq, 3 Marketlər, 4 Restoranlar,
-- 5 Texnalogiya, 6 Ofis və Ev, 7 Tibb, 8 Aksesuar və Ziinət, 9 Təhsil, 10 Avtomobil, 11 Tikinti).
INSERT INTO DISCOUNTS (REC_ID, FIRM_ID, CATEGORY_ID, INFO, DISCOUNT, END_DATE, IMG) VALUES
(1, 4, 0, 'Kişi kostyumlarına endirim', '30', '31.12.2026', 'endirim1'),
(2, 4, 1, 'Qadın paltarlarına yay endirimi', '50', '31.08.2026', 'endirim2'),
(3, 3, 1, 'Qadın kosmetikasına endirim', '20', '30.09.2026', 'endirim3'),
(4, 4, 1, 'Qadın ayaqqabılarına endirim', '20', '30.11.2026', 'endirim4'),
(5, 4, 2, 'Məktəbli formalarına endirim', '25', '15.09.2026', 'endirim5'),
(6, 3, 3, 'Meyvə-tərəvəzə endirim', '10', '31.07.2026', 'endirim6'),
(7, 3, 3, 'Süd məhsullarına endirim', '15', '31.07.2026', 'endirim7'),
(8, 5, 4, 'Nahar menyusuna endirim', '20', '31.12.2026', 'endirim8'),
(9, 7, 5, 'Noutbuklara endirim', '35', '31.10.2026', 'endirim9'),
(10, 6, 7, 'Müayinələrə endirim', '40', '31.12.2026', 'endirim10'),
(11, 1, 10, 'Əyləc bəndlərinə endirim', '15', '31.12.2026', 'endirim11'),
(12, 2, 10, 'Yağ dəyişməyə endirim', '5', '31.12.2026', 'endirim12');

INSERT INTO DISCOUNT_HEADERS (REC_ID, FIRM_ID, CATEGORY_ID, HEADER_TEXT, DESCRIPTION, IMG_URL) VALUES
(1, 4, 0, 'Kişi kolleksiyası', 'Yeni mövsüm kolleksiyası', 'basliq1'),
(2, 4, 1, 'Yay endirimi', 'Bütün qadın geyimlərinə 50%-dək', 'basliq2'),
(3, 3, 1, 'Gözəllik həftəsi', 'Kosmetikaya xüsusi qiymətlər', 'basliq3'),
(4, 3, 3, 'Həftə sonu bazarı', 'Təzə məhsullar ucuz qiymətə', 'basliq4'),
(5, 1, 10, 'Avto həftəsi', 'Ehtiyat hissələrinə endirim', 'basliq5');

INSERT INTO DISCOUNT_COMMENTS (REC_ID, ENDIRIM_ID, USER_ID, COMMENT, INSERTED_DATE) VALUES
(1, 2, 2, 'Çox gözəl endirimdir!', '2025-05-01 11:00:00'),
(2, 2, 1, 'Ölçülər hamısı varmı?', '2025-05-01 12:30:00'),
(3, 2, 3, 'Dünən aldım, razı qaldım', '2025-05-02 09:45:00'),
(4, 1, 1, 'Qiymətlər əladır', '2025-05-03 14:00:00'),
(5, 6, 2, 'Meyvələr təzədir', '2025-05-04 16:20:00');

-- BY_CODE: the vacancy grid position (0 Maliyyə ... 11 Müxtəlif).
INSERT INTO VAKANS_SUB_CATEGORIES (REC_ID, BY_CODE, SUB_CATEGORY) VALUES
(1, 0, 'Mühasib'), (2, 0, 'Maliyyə analitiki'), (3, 1, 'Marketoloq'), (4, 1, 'SMM mütəxəssisi'),
(5, 2, 'Proqramçı'), (6, 2, 'Sistem administratoru'), (7, 3, 'Ofis meneceri'), (8, 3, 'Katibə'),
(9, 4, 'Satış təmsilçisi'), (10, 4, 'Kassir'), (11, 5, 'Qrafik dizayner'), (12, 5, 'İnteryer dizayneri'),
(13, 6, 'Hüquqşünas'), (14, 6, 'Notarius köməkçisi'), (15, 7, 'Müəllim'), (16, 7, 'Repetitor'),
(17, 8, 'Mühəndis'), (18, 8, 'Aqronom'), (19, 9, 'Həkim'), (20, 9, 'Əczaçı'),
(21, 10, 'Aşpaz'), (22, 10, 'Sürücü'), (23, 11, 'Fəhlə'), (24, 11, 'Digər');

INSERT INTO VAKANS (REC_ID, SUB_CATEGORY_ID, FIRM_ID, FIRM_NAME, TEL, MOBILE, EMAIL, EMEKHAQQI, TEHSIL, TECRUBE, YAS_HEDDI, VEZIFE, TELEBLER, IS_HAQQINDA, CITY, IMG, INSERTED_DATE, VIEW_COUNT) VALUES
(1, 1, 3, 'Bazar Market', '0124405566', '0501000004', 'hr@market.az', '900', 'Ali', '1-3 il', '22-40', 'Mühasib', '1C proqramını bilmək', 'Tam iş günü', 'Bakı', '', '2025-05-01 09:00:00', 12),
(2, 1, 6, 'Şəfa Klinikası', '0124501234', '0701000009', 'hr@klinika.az', '1100', 'Ali', '3-5 il', '25-45', 'Baş mühasib', 'Vergi uçotu təcrübəsi', 'Sosial paket', 'Bakı', '', '2025-05-02 10:00:00', 5),
(3, 5, 7, 'Texno Dünya', '0124605678', '0501000010', 'hr@texno.az', '2000', 'Ali', '3-5 il', '22-35', 'Java proqramçı', 'Java, SQL, Android', 'Uzaqdan iş mümkündür', 'Bakı', '', '2025-05-03 11:00:00', 20),
(4, 5, 0, 'Rəqəmsal Həllər', '0124700000', '0557000000', 'jobs@reqemsal.az', '1500', 'Ali', '1-3 il', '20-35', 'Veb proqramçı', 'PHP, JavaScript', 'Gənc komanda', 'Gəncə', '', '2025-05-04 12:00:00', 3),
(5, 9, 4, 'Moda Evi', '0124207788', '0551000006', 'hr@moda.az', '600', 'Orta', 'Təcrübəsiz', '18-30', 'Satış məsləhətçisi', 'Ünsiyyətcil olmaq', 'Növbəli iş', 'Bakı', '', '2025-05-05 13:00:00', 7);

INSERT INTO CVS (REC_ID, SUB_CATEGORY_ID, USER_ID, NAME, FIRST_NAME, BIRTH_DAY, IMG, EDUCATION, EDU_INFO, WORK_EXPERIENCE, WORK_INFO, POSITION, CITY, SALARY, COMPOTENCIES, DESCRIPTION, EMAIL, MOBILE, PHONE, SEX, STATUS, LANGUAGE, VEZIFE, VIEW_COUNT) VALUES
(1, 1, 2, 'Leyla', 'Əliyeva', '03.09.1994', 'cv1', 'Ali', 'ADİU, mühasibat uçotu', '3-5 il', 'Bazar Market, mühasib', 'Mühasib', 'Bakı', '1000', '1C, Excel', 'Məsuliyyətliyəm', 'leyla@example.az', '0552223344', '0124000001', 'Qadın', 'Subay', 'Azərbaycan, rus', 'Mühasib', 40),
(2, 1, 0, 'Nigar', 'Qasımova', '15.02.1992', 'cv2', 'Ali', 'BDU, iqtisadiyyat', '1-3 il', 'Bank, kassir', 'Mühasib köməkçisi', 'Sumqayıt', '700', 'Excel', '', 'nigar@example.az', '0503330000', '', 'Qadın', 'Evli', 'Azərbaycan, ingilis', 'Mühasib köməkçisi', 8),
(3, 5, 1, 'Elvin', 'Məmmədov', '12.05.1990', 'cv3', 'Ali', 'AzTU, kompüter mühəndisliyi', '5 ildən çox', 'Texno Dünya, proqramçı', 'Java proqramçı', 'Bakı', '2500', 'Java, Android, SQL', 'Komanda işinə hazıram', 'elvin@example.az', '0501112233', '', 'Kişi', 'Evli', 'Azərbaycan, ingilis, rus', 'Java proqramçı', 55),
(4, 5, 0, 'Murad', 'İsmayılov', '07.07.1998', 'cv4', 'Ali', 'ADA Universiteti', 'Təcrübəsiz', '', 'Veb proqramçı', 'Bakı', '800', 'HTML, CSS, JavaScript', '', 'murad@example.az', '0775550000', '', 'Kişi', 'Subay', 'Azərbaycan, ingilis', 'Veb proqramçı', 15),
(5, 9, 3, 'Rəşad', 'Hüseynov', '21.01.1985', 'cv5', 'Orta', 'Kollec', '1-3 il', 'Mağaza, satıcı', 'Satış təmsilçisi', 'Bakı', '600', 'Danışıq bacarığı', '', 'rashad@example.az', '0703334455', '', 'Kişi', 'Evli', 'Azərbaycan', 'Satış təmsilçisi', 22);

INSERT INTO QUESTIONS (REC_ID, USER_ID, QUESTION, TARIX, VIEW_COUNT) VALUES
(1, 1, 'Bakıda yaxşı avtoservis hansıdır?', '2025-05-01', 34),
(2, 2, 'Uşaq üçün hansı idman növü yaxşıdır?', '2025-05-02', 12),
(3, 3, 'Qripdən necə qorunmaq olar?', '2025-05-03', 58);
