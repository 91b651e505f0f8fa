/**
 * Gives every resource an int id and describes the eleven volumes those ids belong to. Ids below 1
 * << 24 belong to volume 0, the "/" filesystem volume. Each of them is also a direct index into
 * FILESYSTEM_NAMES and FILESYSTEM_SIZES, which hold one name and one size per id, with null and -1
 * in unused slots. Every other id carries its volume number in the top byte (id >> 24), which
 * equals one of ROOT through PCR_007_MBF. Its low 24 bits hold a running local index, built by
 * defining each constant as one more than the one before it. VOLUME_NAMES and VOLUME_TYPES are
 * indexed by that same volume number.
 */
public class IResources {
    /**
     * Id 0 picks slot 0 of both FILESYSTEM_NAMES and FILESYSTEM_SIZES, whose size entry is 452.
     * Root ids are used directly as array positions. Changing a value here without moving the
     * matching name and size entries makes the id land on another file's slot. Every root id, from
     * 0 up to 140, must stay below the 141 entries that each of those arrays holds.
     */
    public static final int  ORANGEWORLD_PNG                                         = 0;
	/**
	 * The value is 2, not 1, because slots 1, 3, 5 and every other odd slot up to 71 hold null in
	 * FILESYSTEM_NAMES and -1 in FILESYSTEM_SIZES. Ids from 0 to 72 therefore advance in steps of
	 * two. Slot 2 has size 298. Any odd id in that range would reach a null name and a -1 size
	 * instead of a file.
	 */
	public static final int  ATLANTISSKY_ICON_PNG                            		 = 2;
	/**
	 * Id 4 opens the run of B_ ids, which takes every even value from 4 to 72. Its name slot holds
	 * "b_Fxs_training.png", stored exactly as written with one capital letter, the only one in the
	 * run. Its size slot holds 4421.
	 */
	public static final int  B_FXS_TRAINING_PSXD                                     = 4;
	/**
	 * The three background ids 6, 8 and 10 have sizes 35243, 43877 and 37814, the largest in the
	 * B_ run. Volume 1 also defines T_BG_000_PSXD through T_BG_002_PSXD with the same suffixes.
	 * Those are separate ids whose top byte is 1, for example T_BG_000_PSXD is 16777216 + 147, so
	 * they never coincide with 6, 8 or 10.
	 */
	public static final int  B_BG_000_PSXD                                           = 6;
	public static final int  B_BG_001_PSXD                                           = 8;
	public static final int  B_BG_002_PSXD                                           = 10;
	/**
	 * Ids 12 and 14 have sizes 18323 and 1248. Volume 1 repeats the same two suffixes as
	 * T_CHAR_SELECTION_CHARACTERS_PSXD and T_CHAR_SELECTION_TILES_PSXD, at local indexes 150 and
	 * 151 and in the same order.
	 */
	public static final int  B_CHAR_SELECTION_CHARACTERS_PSXD                        = 12;
	public static final int  B_CHAR_SELECTION_TILES_PSXD                             = 14;
	/**
	 * The four font ids 16, 18, 20 and 22 have sizes 4448, 4588, 2279 and 4673. Their T_
	 * counterparts, T_FNT_000_PSXD through T_FNT_003_PSXD, sit in volume 2 at 33554437 through
	 * 33554440. Most other T_ counterparts sit in volume 1 instead.
	 */
	public static final int  B_FNT_000_PSXD                                          = 16;
	public static final int  B_FNT_001_PSXD                                          = 18;
	public static final int  B_FNT_002_PSXD                                          = 20;
	public static final int  B_FNT_003_PSXD                                          = 22;
	/**
	 * The four effect ids 24, 26, 28 and 30 have sizes 1661, 1804, 1377 and 11620. In volume 1 the
	 * T_FX_ entries for blows, flame, impact and lightning sit together at local indexes 152 to
	 * 155, in this same order. Each one is therefore 16777216 plus 128 plus twice its position
	 * here. For example B_FX_IMPACT_PSXD (28) pairs with 16777216 + 154.
	 */
	public static final int  B_FX_BLOWS_PSXD                                         = 24;
	public static final int  B_FX_FLAME_PSXD                                         = 26;
	public static final int  B_FX_IMPACT_PSXD                                        = 28;
	public static final int  B_FX_LIGHTNING_01_PSXD                                  = 30;
	/**
	 * Id 32 has size 346. The GAME_OVER_TABLE suffix occurs three times: as this B_ id in the root
	 * volume, and as A_GAME_OVER_TABLE_PSXD and T_GAME_OVER_TABLE_PSXD in volume 1. Those two sit
	 * at local indexes 45 and 156, which are 16777261 and 16777372.
	 */
	public static final int  B_GAME_OVER_TABLE_PSXD                                  = 32;
	/**
	 * The HUD ids are 34, 36 and 38, with sizes 6371, 2155 and 2125. Here green comes before red.
	 * In volume 1, T_HUD_TEXT_RED_PSXD (local 158) comes before T_HUD_TXT_GREEN_PSXD (local 159),
	 * and the red one is spelled TEXT. The two sets therefore cannot be matched by a shared offset
	 * or by an identical suffix.
	 */
	public static final int  B_HUD_PSXD                                              = 34;
	public static final int  B_HUD_TXT_GREEN_PSXD                                    = 36;
	public static final int  B_HUD_TXT_RED_PSXD                                      = 38;
	/**
	 * The menu ids 40, 42 and 44 have sizes 2270, 4917 and 6023. Volume 1 has A_MENU_BG_PSXD and
	 * A_MENU_BG_LING_PSXD at local 100 and 101, and T_MENU_BG_PSXD through T_MENU_LOGO_PSXD at
	 * local 160 to 162.
	 */
	public static final int  B_MENU_BG_PSXD                                          = 40;
	public static final int  B_MENU_BG_LING_PSXD                                     = 42;
	public static final int  B_MENU_LOGO_PSXD                                        = 44;
	/**
	 * Id 46 has size 186, one of the smallest entries in the B_ run. B_OUT_SPLASH_TABLE_PSXD
	 * follows at 48 with size 516. The volume 1 counterparts T_MESH_PSXD and
	 * T_OUT_SPLASH_TABLE_PSXD sit at local 163 and 164.
	 */
	public static final int  B_MESH_PSXD                                             = 46;
	public static final int  B_OUT_SPLASH_TABLE_PSXD                                 = 48;
	/**
	 * The eight numbered PCR ids follow B_PCR_nnn = 50 + 2 * nnn. For example B_PCR_005_PSXD = 50
	 * + 10 = 60, whose size is 10528. Each number nnn also names a volume, pcr_nnn.mbf, whose
	 * volume index is nnn + 3 (PCR_005_MBF is 8). The largest size in this group is 25824 at id
	 * 64.
	 */
	public static final int  B_PCR_000_PSXD                                          = 50;
	public static final int  B_PCR_001_PSXD                                          = 52;
	public static final int  B_PCR_002_PSXD                                          = 54;
	public static final int  B_PCR_003_PSXD                                          = 56;
	public static final int  B_PCR_004_PSXD                                          = 58;
	public static final int  B_PCR_005_PSXD                                          = 60;
	public static final int  B_PCR_006_PSXD                                          = 62;
	public static final int  B_PCR_007_PSXD                                          = 64;
	/**
	 * Id 66 comes straight after the eight numbered PCR ids and has size 619. Its volume 1
	 * counterpart T_PCR_CMN_PSXD sits at local 165. The A_PCR_CMN_ entries sit at local 113 to
	 * 117, not inside any pcr_nnn.mbf volume.
	 */
	public static final int  B_PCR_CMN_PSXD                                          = 66;
	/**
	 * The last three B_ ids are 68, 70 and 72, with sizes 790, 1454 and 1213. Slot 71, between the
	 * last two, is the final null and -1 pair of the even-stepped run. Slot 72 is the last
	 * even-only position.
	 */
	public static final int  B_SFK_PSXD                                              = 68;
	public static final int  B_TABLE_PSXD                                            = 70;
	public static final int  B_THUNDER_PSXD                                          = 72;
	/**
	 * From 73 onward, ids advance by one. The name and size arrays stop interleaving null and -1
	 * here. The only empty slot left above this point is 96.
	 */
	public static final int  BRAINCOACH_ICON_PNG                                     = 73;
	public static final int  BRAINCOACH_IMAGE_PNG                                    = 74;
	public static final int  GALAGA_ICON_PNG                                         = 75;
	public static final int  GALAGA_IMAGE_PNG                                        = 76;
	public static final int  GOLF_ICON_PNG                                           = 77;
	/**
	 * Id 78 has size 17277 and id 79 has size 10464. Id 79 is the unsuffixed base for the seven
	 * language-suffixed ids that follow at 80 to 86.
	 */
	public static final int  GS_MOREGAMES_BIN                                        = 78;
	public static final int  GS_RESOURCES_BIN                                        = 79;
	/**
	 * The language suffixes run in the order de, en, es, fr, it, pt, ru for ids 80 to 86, with
	 * sizes 2619, 1028, 2868, 4020, 3015, 3760 and 5899. The TRAD_ ids at 133 to 139 list their
	 * languages in a different order: english, french, german, italian, spanish, portuguese,
	 * russian. A position in one run cannot be reused as an offset into the other.
	 */
	public static final int  GS_RESOURCES_DE_BIN                                     = 80;
	public static final int  GS_RESOURCES_EN_BIN                                     = 81;
	public static final int  GS_RESOURCES_ES_BIN                                     = 82;
	public static final int  GS_RESOURCES_FR_BIN                                     = 83;
	public static final int  GS_RESOURCES_IT_BIN                                     = 84;
	public static final int  GS_RESOURCES_PT_BIN                                     = 85;
	public static final int  GS_RESOURCES_RU_BIN                                     = 86;
	/**
	 * Id 87 has size 257 and is followed by six suffixed ids, 88 to 93, in the order de, es, fr,
	 * it, pt, ru, with no en entry. The offset from the base therefore differs from the GS run.
	 * Spanish is base + 2 here (89) but base + 3 there (82).
	 */
	public static final int  HGS_RESOURCES_BIN                                       = 87;
	public static final int  HGS_RESOURCES_DE_BIN                                    = 88;
	public static final int  HGS_RESOURCES_ES_BIN                                    = 89;
	public static final int  HGS_RESOURCES_FR_BIN                                    = 90;
	public static final int  HGS_RESOURCES_IT_BIN                                    = 91;
	public static final int  HGS_RESOURCES_PT_BIN                                    = 92;
	public static final int  HGS_RESOURCES_RU_BIN                                    = 93;
	/**
	 * Ids 94 and 95 have sizes 1043 and 225. They are the last two ids before the single gap at
	 * 96.
	 */
	public static final int  ICO_PNG                                                 = 94;
	public static final int  INSP_GADGET_ICON_PNG                                    = 95;
	/**
	 * The value 97 skips 96. Slot 96 holds null in FILESYSTEM_NAMES and -1 in FILESYSTEM_SIZES, so
	 * no constant points at it. Id 97 has size 274. If a new root resource takes id 96, both slots
	 * must be filled in together.
	 */
	public static final int  LOCK_PNG                                                = 97;
	public static final int  MSPACMAN_ICON_PNG                                       = 98;
	public static final int  MSPACMAN_IMAGE_PNG                                      = 99;
	public static final int  NAMCO_PNG                                               = 100;
	public static final int  NAMCO_02_PNG                                            = 101;
	public static final int  PACMAN_PINBALL2_ICON_PNG                                = 102;
	public static final int  PACMANIA3D_ICON_PNG                                     = 103;
	public static final int  PACMANIA3D_IMAGE_PNG                                    = 104;
	public static final int  PLAYSOFT_PNG                                            = 105;
	public static final int  POPEYE_ICON_PNG                                         = 106;
	public static final int  POPEYE_IMAGE_PNG                                        = 107;
	/**
	 * Ids 108 and 109 have sizes 41056 and 9386. The first is the largest entry among the png
	 * files from 73 to 111.
	 */
	public static final int  SPLASH_PNG                                              = 108;
	public static final int  SPLASH_2_PNG                                            = 109;
	public static final int  TAMAGOTCHIANGEL_ICON_PNG                                = 110;
	/**
	 * Id 111 is the last png in the root volume and has size 8268. Every id from 112 on names a
	 * file ending in .amr, .mid, .loc or .lang.
	 */
	public static final int  TEKKEN6_PNG                                             = 111;
	/**
	 * Ids 112 to 132 are the audio block, whose names end in .amr or .mid. Id 112 has size 710.
	 * Its name is "confirmation.amr", while its neighbour MUSIC_CONFIRMATION at 117 uses the .mid
	 * extension.
	 */
	public static final int  CONFIRMATION                                            = 112;
	public static final int  FIGHT                                                   = 113;
	public static final int  FINALROUND                                              = 114;
	public static final int  HIT                                                     = 115;
	public static final int  HIT_GUARD                                               = 116;
	/**
	 * Id 117 is the only .mid entry between 112 and 125, with size 2024. Any code that handles
	 * these ids by extension will meet a mid entry in the middle of the amr run.
	 */
	public static final int  MUSIC_CONFIRMATION                                      = 117;
	/**
	 * The round ids are consecutive, so ROUND n = 117 + n for n from 1 to 8. For example ROUND5 =
	 * 122, which has size 1478. There is no root id past ROUND8 (125), so a round number above 8
	 * has no entry in this run.
	 */
	public static final int  ROUND1                                                  = 118;
	public static final int  ROUND2                                                  = 119;
	public static final int  ROUND3                                                  = 120;
	public static final int  ROUND4                                                  = 121;
	public static final int  ROUND5                                                  = 122;
	public static final int  ROUND6                                                  = 123;
	public static final int  ROUND7                                                  = 124;
	public static final int  ROUND8                                                  = 125;
	/**
	 * Id 126 is a .mid entry with size 33211, the largest in the audio block.
	 */
	public static final int  TEKKEN_SELECT                                           = 126;
	/**
	 * The four stage ids are consecutive, so stage k is 126 + k for k from 1 to 4. That gives 127
	 * to 130, with sizes 18158, 18497, 13538 and 17777.
	 */
	public static final int  TEKKEN_STAGE_01                                         = 127;
	public static final int  TEKKEN_STAGE_02                                         = 128;
	public static final int  TEKKEN_STAGE_03                                         = 129;
	public static final int  TEKKEN_STAGE_04                                         = 130;
	/**
	 * Ids 131 and 132 close the audio block, with sizes 1862 and 1414. They are separate from
	 * A_HUD_TXT_YOU_LOSE_PSXD and A_HUD_TXT_YOUWIN_PSXD in volume 1, which sit at local 94 and 95.
	 */
	public static final int  YOU_LOSE                                                = 131;
	public static final int  YOU_WIN                                                 = 132;
	/**
	 * The .loc ids run from 133 to 139 in the order english, french, german, italian, spanish,
	 * portuguese, russian. The language at position i is TRAD_ENGLISH_LOC + i; for example Spanish
	 * is 133 + 4 = 137. Their sizes run from 38372 (english) to 63770 (russian), the largest root
	 * entries.
	 */
	public static final int  TRAD_ENGLISH_LOC                                        = 133;
	public static final int  TRAD_FRENCH_LOC                                         = 134;
	public static final int  TRAD_GERMAN_LOC                                         = 135;
	public static final int  TRAD_ITALIAN_LOC                                        = 136;
	public static final int  TRAD_SPANISH_LOC                                        = 137;
	public static final int  TRAD_PORTUGUESE_LOC                                     = 138;
	public static final int  TRAD_RUSSIAN_LOC                                        = 139;
	/**
	 * Id 140 is the last root id, with size 94 and the name "TRAD.lang". FILESYSTEM_NAMES and
	 * FILESYSTEM_SIZES each have 141 entries, from 0 to 140. A new root id at 141 needs a name and
	 * a size appended to both arrays at the same position.
	 */
	public static final int  TRAD_LANG                                               = 140;
	/**
	 * Volume 1 starts here: 1 << 24 = 16777216, so id >> 24 is 1, which equals B_MBF and selects
	 * "b.mbf" in VOLUME_NAMES. The low 24 bits give the local index, which is 0 for this constant.
	 * Ids of this size lie far beyond the 141 slots of the root arrays, so they must never be used
	 * to index those arrays.
	 */
	public static final int  A_ARROW_DOWN_PSXD                                       = 1 << 24;
	/**
	 * Each constant from here on is 1 + its predecessor, so its local index equals its position in
	 * the chain. Inserting, removing or reordering a line renumbers every later constant up to
	 * T_THUNDER_PSXD. The volume's contents must follow the same order.
	 */
	public static final int  A_ARROW_LEFT_PSXD                                       = 1 + A_ARROW_DOWN_PSXD;
	public static final int  A_ARROW_RIGHT_PSXD                                      = 1 + A_ARROW_LEFT_PSXD;
	public static final int  A_ARROW_UP_PSXD                                         = 1 + A_ARROW_RIGHT_PSXD;
	/**
	 * The background layers take local 4 to 11. BG_000 has three layers (4 to 6), BG_001 has two
	 * (7 and 8) and BG_002 has three (9 to 11). Because the counts differ, a layer of one
	 * background cannot be found from another background's first layer by a fixed step.
	 */
	public static final int  A_BG_000_LAYER_1_PSXD                                   = 1 + A_ARROW_UP_PSXD;
	public static final int  A_BG_000_LAYER_2_PSXD                                   = 1 + A_BG_000_LAYER_1_PSXD;
	public static final int  A_BG_000_LAYER_3_PSXD                                   = 1 + A_BG_000_LAYER_2_PSXD;
	public static final int  A_BG_001_LAYER_1_PSXD                                   = 1 + A_BG_000_LAYER_3_PSXD;
	public static final int  A_BG_001_LAYER_2_PSXD                                   = 1 + A_BG_001_LAYER_1_PSXD;
	public static final int  A_BG_002_LAYER_1_PSXD                                   = 1 + A_BG_001_LAYER_2_PSXD;
	public static final int  A_BG_002_LAYER_2_PSXD                                   = 1 + A_BG_002_LAYER_1_PSXD;
	public static final int  A_BG_002_LAYER_3_PSXD                                   = 1 + A_BG_002_LAYER_2_PSXD;
	/**
	 * The box entries take local 12 to 16: three BIG variants (01, BG, FLASH), then SML_01 and
	 * SML_02.
	 */
	public static final int  A_BOX_BIG_01_PSXD                                       = 1 + A_BG_002_LAYER_3_PSXD;
	public static final int  A_BOX_BIG_BG_PSXD                                       = 1 + A_BOX_BIG_01_PSXD;
	public static final int  A_BOX_BIG_FLASH_PSXD                                    = 1 + A_BOX_BIG_BG_PSXD;
	public static final int  A_BOX_SML_01_PSXD                                       = 1 + A_BOX_BIG_FLASH_PSXD;
	public static final int  A_BOX_SML_02_PSXD                                       = 1 + A_BOX_SML_01_PSXD;
	public static final int  A_COMUNICATE_CLOUD_PSXD                                 = 1 + A_BOX_SML_02_PSXD;
	/**
	 * The face entries are consecutive. FACE_BIG_k sits at local 17 + k and FACE_SML_k at local 25
	 * + k, for k from 1 to 8. For example A_FACE_SML_03_PSXD is 16777216 + 28 = 16777244, and the
	 * small face with the same number is always 8 entries after the big one.
	 */
	public static final int  A_FACE_BIG_01_PSXD                                      = 1 + A_COMUNICATE_CLOUD_PSXD;
	public static final int  A_FACE_BIG_02_PSXD                                      = 1 + A_FACE_BIG_01_PSXD;
	public static final int  A_FACE_BIG_03_PSXD                                      = 1 + A_FACE_BIG_02_PSXD;
	public static final int  A_FACE_BIG_04_PSXD                                      = 1 + A_FACE_BIG_03_PSXD;
	public static final int  A_FACE_BIG_05_PSXD                                      = 1 + A_FACE_BIG_04_PSXD;
	public static final int  A_FACE_BIG_06_PSXD                                      = 1 + A_FACE_BIG_05_PSXD;
	public static final int  A_FACE_BIG_07_PSXD                                      = 1 + A_FACE_BIG_06_PSXD;
	public static final int  A_FACE_BIG_08_PSXD                                      = 1 + A_FACE_BIG_07_PSXD;
	public static final int  A_FACE_SML_01_PSXD                                      = 1 + A_FACE_BIG_08_PSXD;
	public static final int  A_FACE_SML_02_PSXD                                      = 1 + A_FACE_SML_01_PSXD;
	public static final int  A_FACE_SML_03_PSXD                                      = 1 + A_FACE_SML_02_PSXD;
	public static final int  A_FACE_SML_04_PSXD                                      = 1 + A_FACE_SML_03_PSXD;
	public static final int  A_FACE_SML_05_PSXD                                      = 1 + A_FACE_SML_04_PSXD;
	public static final int  A_FACE_SML_06_PSXD                                      = 1 + A_FACE_SML_05_PSXD;
	public static final int  A_FACE_SML_07_PSXD                                      = 1 + A_FACE_SML_06_PSXD;
	public static final int  A_FACE_SML_08_PSXD                                      = 1 + A_FACE_SML_07_PSXD;
	/**
	 * The effect entries take local 34 to 44. PARTICLE_01 to PARTICLE_04 sit at 41 to 44, so
	 * particle n is 40 + n. For example PARTICLE_03 is 16777216 + 43.
	 */
	public static final int  A_FX_BLOCK_01_PSXD                                      = 1 + A_FACE_SML_08_PSXD;
	public static final int  A_FX_BLOCK_02_PSXD                                      = 1 + A_FX_BLOCK_01_PSXD;
	public static final int  A_FX_BLOWS_01_PSXD                                      = 1 + A_FX_BLOCK_02_PSXD;
	public static final int  A_FX_FLAME_1_PSXD                                       = 1 + A_FX_BLOWS_01_PSXD;
	public static final int  A_FX_IMPACT_PSXD                                        = 1 + A_FX_FLAME_1_PSXD;
	public static final int  A_FX_IMPACT_01_PSXD                                     = 1 + A_FX_IMPACT_PSXD;
	public static final int  A_FX_LIGHTNING_01_PSXD                                  = 1 + A_FX_IMPACT_01_PSXD;
	public static final int  A_FX_PARTICLE_01_PSXD                                   = 1 + A_FX_LIGHTNING_01_PSXD;
	public static final int  A_FX_PARTICLE_02_PSXD                                   = 1 + A_FX_PARTICLE_01_PSXD;
	public static final int  A_FX_PARTICLE_03_PSXD                                   = 1 + A_FX_PARTICLE_02_PSXD;
	public static final int  A_FX_PARTICLE_04_PSXD                                   = 1 + A_FX_PARTICLE_03_PSXD;
	public static final int  A_GAME_OVER_TABLE_PSXD                                  = 1 + A_FX_PARTICLE_04_PSXD;
	public static final int  A_GOLD_BORDER_PSXD                                      = 1 + A_GAME_OVER_TABLE_PSXD;
	public static final int  A_GOLD_HEADER_BG_PSXD                                   = 1 + A_GOLD_BORDER_PSXD;
	public static final int  A_HEADER_BAR_01_PSXD                                    = 1 + A_GOLD_HEADER_BG_PSXD;
	public static final int  A_HEADER_BAR_02_PSXD                                    = 1 + A_HEADER_BAR_01_PSXD;
	public static final int  A_HEADER_BAR_03_PSXD                                    = 1 + A_HEADER_BAR_02_PSXD;
	/**
	 * The three training variants HIGH, LOW and MID sit at local 51, 98 and 107. They are not
	 * adjacent, so one cannot be reached from another by adding a small step.
	 */
	public static final int  A_HIGH_FXS_TRAINING_PSXD                                = 1 + A_HEADER_BAR_03_PSXD;
	public static final int  A_HUD_BOX_SML_PSXD                                      = 1 + A_HIGH_FXS_TRAINING_PSXD;
	public static final int  A_HUD_BOX_SML_BG_PSXD                                   = 1 + A_HUD_BOX_SML_PSXD;
	public static final int  A_HUD_BOX_SML_FLASH_PSXD                                = 1 + A_HUD_BOX_SML_BG_PSXD;
	/**
	 * The counter digits 0 to 9 are consecutive at local 55 to 64, so the entry for digit d is
	 * A_HUD_COUNTER_0_PSXD + d. For example 7 gives 16777216 + 62 = 16777278. Inserting anything
	 * between COUNTER_0 and COUNTER_9 would break that addition.
	 */
	public static final int  A_HUD_COUNTER_0_PSXD                                    = 1 + A_HUD_BOX_SML_FLASH_PSXD;
	public static final int  A_HUD_COUNTER_1_PSXD                                    = 1 + A_HUD_COUNTER_0_PSXD;
	public static final int  A_HUD_COUNTER_2_PSXD                                    = 1 + A_HUD_COUNTER_1_PSXD;
	public static final int  A_HUD_COUNTER_3_PSXD                                    = 1 + A_HUD_COUNTER_2_PSXD;
	public static final int  A_HUD_COUNTER_4_PSXD                                    = 1 + A_HUD_COUNTER_3_PSXD;
	public static final int  A_HUD_COUNTER_5_PSXD                                    = 1 + A_HUD_COUNTER_4_PSXD;
	public static final int  A_HUD_COUNTER_6_PSXD                                    = 1 + A_HUD_COUNTER_5_PSXD;
	public static final int  A_HUD_COUNTER_7_PSXD                                    = 1 + A_HUD_COUNTER_6_PSXD;
	public static final int  A_HUD_COUNTER_8_PSXD                                    = 1 + A_HUD_COUNTER_7_PSXD;
	public static final int  A_HUD_COUNTER_9_PSXD                                    = 1 + A_HUD_COUNTER_8_PSXD;
	public static final int  A_HUD_INFINITY_PSXD                                     = 1 + A_HUD_COUNTER_9_PSXD;
	/**
	 * The lifebar entries L and R sit at local 66 and 67. The three LIGHT_SPHERE states (LOADING,
	 * OFF, ON) follow at 68 to 70, and the two THUNDER side entries at 71 and 72.
	 */
	public static final int  A_HUD_LIFEBAR_L_PSXD                                    = 1 + A_HUD_INFINITY_PSXD;
	public static final int  A_HUD_LIFEBAR_R_PSXD                                    = 1 + A_HUD_LIFEBAR_L_PSXD;
	public static final int  A_HUD_LIGHT_SPHERE_LOADING_PSXD                         = 1 + A_HUD_LIFEBAR_R_PSXD;
	public static final int  A_HUD_LIGHT_SPHERE_OFF_PSXD                             = 1 + A_HUD_LIGHT_SPHERE_LOADING_PSXD;
	public static final int  A_HUD_LIGHT_SPHERE_ON_PSXD                              = 1 + A_HUD_LIGHT_SPHERE_OFF_PSXD;
	public static final int  A_HUD_THUNDER_LEFT_RED_PSXD                             = 1 + A_HUD_LIGHT_SPHERE_ON_PSXD;
	public static final int  A_HUD_THUNDER_RIGHT_BLUE_PSXD                           = 1 + A_HUD_THUNDER_LEFT_RED_PSXD;
	/**
	 * The HUD text entries start at local 73 (DRAW) and continue through CONTINUE, DOUBLE, FIGHT,
	 * GREAT, KO, PERFECT and READY to ROUND at 81.
	 */
	public static final int  A_HUD_TXT_DRAW_PSXD                                     = 1 + A_HUD_THUNDER_RIGHT_BLUE_PSXD;
	public static final int  A_HUD_TXT_CONTINUE_PSXD                                 = 1 + A_HUD_TXT_DRAW_PSXD;
	public static final int  A_HUD_TXT_DOUBLE_PSXD                                   = 1 + A_HUD_TXT_CONTINUE_PSXD;
	public static final int  A_HUD_TXT_FIGHT_PSXD                                    = 1 + A_HUD_TXT_DOUBLE_PSXD;
	public static final int  A_HUD_TXT_GREAT_PSXD                                    = 1 + A_HUD_TXT_FIGHT_PSXD;
	public static final int  A_HUD_TXT_KO_PSXD                                       = 1 + A_HUD_TXT_GREAT_PSXD;
	public static final int  A_HUD_TXT_PERFECT_PSXD                                  = 1 + A_HUD_TXT_KO_PSXD;
	public static final int  A_HUD_TXT_READY_PSXD                                    = 1 + A_HUD_TXT_PERFECT_PSXD;
	public static final int  A_HUD_TXT_ROUND_PSXD                                    = 1 + A_HUD_TXT_READY_PSXD;
	/**
	 * The entries ROUND_00 to ROUND_09 are consecutive at local 82 to 91, so digit n is
	 * A_HUD_TXT_ROUND_00_PSXD + n. For example 4 gives 16777216 + 86 = 16777302.
	 * A_HUD_TXT_ROUND_PSXD at 81 sits just before digit 0 and is not part of that sequence.
	 */
	public static final int  A_HUD_TXT_ROUND_00_PSXD                                 = 1 + A_HUD_TXT_ROUND_PSXD;
	public static final int  A_HUD_TXT_ROUND_01_PSXD                                 = 1 + A_HUD_TXT_ROUND_00_PSXD;
	public static final int  A_HUD_TXT_ROUND_02_PSXD                                 = 1 + A_HUD_TXT_ROUND_01_PSXD;
	public static final int  A_HUD_TXT_ROUND_03_PSXD                                 = 1 + A_HUD_TXT_ROUND_02_PSXD;
	public static final int  A_HUD_TXT_ROUND_04_PSXD                                 = 1 + A_HUD_TXT_ROUND_03_PSXD;
	public static final int  A_HUD_TXT_ROUND_05_PSXD                                 = 1 + A_HUD_TXT_ROUND_04_PSXD;
	public static final int  A_HUD_TXT_ROUND_06_PSXD                                 = 1 + A_HUD_TXT_ROUND_05_PSXD;
	public static final int  A_HUD_TXT_ROUND_07_PSXD                                 = 1 + A_HUD_TXT_ROUND_06_PSXD;
	public static final int  A_HUD_TXT_ROUND_08_PSXD                                 = 1 + A_HUD_TXT_ROUND_07_PSXD;
	public static final int  A_HUD_TXT_ROUND_09_PSXD                                 = 1 + A_HUD_TXT_ROUND_08_PSXD;
	/**
	 * TIME_UP, WINS, YOU_LOSE, YOUWIN and VERSUS take local 92 to 96 and close the HUD group.
	 */
	public static final int  A_HUD_TXT_TIME_UP_PSXD                                  = 1 + A_HUD_TXT_ROUND_09_PSXD;
	public static final int  A_HUD_TXT_WINS_PSXD                                     = 1 + A_HUD_TXT_TIME_UP_PSXD;
	public static final int  A_HUD_TXT_YOU_LOSE_PSXD                                 = 1 + A_HUD_TXT_WINS_PSXD;
	public static final int  A_HUD_TXT_YOUWIN_PSXD                                   = 1 + A_HUD_TXT_YOU_LOSE_PSXD;
	public static final int  A_HUD_VERSUS_PSXD                                       = 1 + A_HUD_TXT_YOUWIN_PSXD;
	public static final int  A_LOGO_TEKKEN_PSXD                                      = 1 + A_HUD_VERSUS_PSXD;
	public static final int  A_LOW_FXS_TRAINING_PSXD                                 = 1 + A_LOGO_TEKKEN_PSXD;
	public static final int  A_MAP_IMAGE_BORDER_PSXD                                 = 1 + A_LOW_FXS_TRAINING_PSXD;
	/**
	 * The menu entries take local 100 to 105: BG, BG_LING, LOCK, LOCK_NEW, SELECTOR and VERSUS.
	 */
	public static final int  A_MENU_BG_PSXD                                          = 1 + A_MAP_IMAGE_BORDER_PSXD;
	public static final int  A_MENU_BG_LING_PSXD                                     = 1 + A_MENU_BG_PSXD;
	public static final int  A_MENU_LOCK_PSXD                                        = 1 + A_MENU_BG_LING_PSXD;
	public static final int  A_MENU_LOCK_NEW_PSXD                                    = 1 + A_MENU_LOCK_PSXD;
	public static final int  A_MENU_SELECTOR_PSXD                                    = 1 + A_MENU_LOCK_NEW_PSXD;
	public static final int  A_MENU_VERSUS_PSXD                                      = 1 + A_MENU_SELECTOR_PSXD;
	public static final int  A_MESH_SMALL_PSXD                                       = 1 + A_MENU_VERSUS_PSXD;
	public static final int  A_MID_FXS_TRAINING_PSXD                                 = 1 + A_MESH_SMALL_PSXD;
	public static final int  A_NET_MASK_PHOTO_PSXD                                   = 1 + A_MID_FXS_TRAINING_PSXD;
	/**
	 * OUT_MEDAL is at local 109. It is followed by the three OUT_SPLASH_TABLE parts in the order
	 * CENTER, LEFT, RIGHT at 110 to 112, so left and right are not on either side of center.
	 */
	public static final int  A_OUT_MEDAL_PSXD                                        = 1 + A_NET_MASK_PHOTO_PSXD;
	public static final int  A_OUT_SPLASH_TABLE_CENTER_PSXD                          = 1 + A_OUT_MEDAL_PSXD;
	public static final int  A_OUT_SPLASH_TABLE_LEFT_PSXD                            = 1 + A_OUT_SPLASH_TABLE_CENTER_PSXD;
	public static final int  A_OUT_SPLASH_TABLE_RIGHT_PSXD                           = 1 + A_OUT_SPLASH_TABLE_LEFT_PSXD;
	/**
	 * The PCR_CMN entries take local 113 to 117: CHICKEN, then SHADOW_000 to SHADOW_003, so shadow
	 * n is 114 + n. They live in volume 1, not in any pcr_nnn.mbf volume.
	 */
	public static final int  A_PCR_CMN_CHICKEN_PSXD                                  = 1 + A_OUT_SPLASH_TABLE_RIGHT_PSXD;
	public static final int  A_PCR_CMN_SHADOW_000_PSXD                               = 1 + A_PCR_CMN_CHICKEN_PSXD;
	public static final int  A_PCR_CMN_SHADOW_001_PSXD                               = 1 + A_PCR_CMN_SHADOW_000_PSXD;
	public static final int  A_PCR_CMN_SHADOW_002_PSXD                               = 1 + A_PCR_CMN_SHADOW_001_PSXD;
	public static final int  A_PCR_CMN_SHADOW_003_PSXD                               = 1 + A_PCR_CMN_SHADOW_002_PSXD;
	public static final int  A_QUESTION_MARK_PSXD                                    = 1 + A_PCR_CMN_SHADOW_003_PSXD;
	public static final int  A_REFRESH_BTN_PSXD                                      = 1 + A_QUESTION_MARK_PSXD;
	/**
	 * The SFK_L group (plain, BACK, NEXT, NO, OK_YES_VALIDATE, QUIT) takes local 120 to 125, and
	 * SFK_R repeats the same suffixes at 126 to 131. The right entry is therefore its left entry +
	 * 6; for example SFK_L_BACK at 121 pairs with SFK_R_BACK at 127. MENU and PAUSE pairs follow
	 * at 132 to 135 with left before right.
	 */
	public static final int  A_SFK_L_PSXD                                            = 1 + A_REFRESH_BTN_PSXD;
	public static final int  A_SFK_L_BACK_PSXD                                       = 1 + A_SFK_L_PSXD;
	public static final int  A_SFK_L_NEXT_PSXD                                       = 1 + A_SFK_L_BACK_PSXD;
	public static final int  A_SFK_L_NO_PSXD                                         = 1 + A_SFK_L_NEXT_PSXD;
	public static final int  A_SFK_L_OK_YES_VALIDATE_PSXD                            = 1 + A_SFK_L_NO_PSXD;
	public static final int  A_SFK_L_QUIT_PSXD                                       = 1 + A_SFK_L_OK_YES_VALIDATE_PSXD;
	public static final int  A_SFK_R_PSXD                                            = 1 + A_SFK_L_QUIT_PSXD;
	public static final int  A_SFK_R_BACK_PSXD                                       = 1 + A_SFK_R_PSXD;
	public static final int  A_SFK_R_NEXT_PSXD                                       = 1 + A_SFK_R_BACK_PSXD;
	public static final int  A_SFK_R_NO_PSXD                                         = 1 + A_SFK_R_NEXT_PSXD;
	public static final int  A_SFK_R_OK_YES_VALIDATE_PSXD                            = 1 + A_SFK_R_NO_PSXD;
	public static final int  A_SFK_R_QUIT_PSXD                                       = 1 + A_SFK_R_OK_YES_VALIDATE_PSXD;
	public static final int  A_SFK_MENU_L_PSXD                                       = 1 + A_SFK_R_QUIT_PSXD;
	public static final int  A_SFK_MENU_R_PSXD                                       = 1 + A_SFK_MENU_L_PSXD;
	public static final int  A_SFK_PAUSE_L_PSXD                                      = 1 + A_SFK_MENU_R_PSXD;
	public static final int  A_SFK_PAUSE_R_PSXD                                      = 1 + A_SFK_PAUSE_L_PSXD;
	/**
	 * The TABLE entries take local 136 to 140: CREATE_GAME, HIGHSCORE, JOIN_GAME, PAUSE_MENU and
	 * SCORES. THUNDER and UNDERLINE follow at 141 and 142.
	 */
	public static final int  A_TABLE_CREATE_GAME_PSXD                                = 1 + A_SFK_PAUSE_R_PSXD;
	public static final int  A_TABLE_HIGHSCORE_PSXD                                  = 1 + A_TABLE_CREATE_GAME_PSXD;
	public static final int  A_TABLE_JOIN_GAME_PSXD                                  = 1 + A_TABLE_HIGHSCORE_PSXD;
	public static final int  A_TABLE_PAUSE_MENU_PSXD                                 = 1 + A_TABLE_JOIN_GAME_PSXD;
	public static final int  A_TABLE_SCORES_PSXD                                     = 1 + A_TABLE_PAUSE_MENU_PSXD;
	public static final int  A_THUNDER_PSXD                                          = 1 + A_TABLE_SCORES_PSXD;
	public static final int  A_UNDERLINE_PSXD                                        = 1 + A_THUNDER_PSXD;
	/**
	 * The three YELLOW_BOX parts, L, M and R, take local 143 to 145. R at 145 is the last A_ entry
	 * of volume 1.
	 */
	public static final int  A_YELLOW_BOX_L_PSXD                                     = 1 + A_UNDERLINE_PSXD;
	public static final int  A_YELLOW_BOX_M_PSXD                                     = 1 + A_YELLOW_BOX_L_PSXD;
	public static final int  A_YELLOW_BOX_R_PSXD                                     = 1 + A_YELLOW_BOX_M_PSXD;
	/**
	 * The T_ entries of volume 1 start here at local 146, right after the last A_ entry. They
	 * continue the same chain, so every A_ entry comes before every T_ entry in this volume.
	 */
	public static final int  T_FXS_TRAINING_02_PSXD                                  = 1 + A_YELLOW_BOX_R_PSXD;
	public static final int  T_BG_000_PSXD                                           = 1 + T_FXS_TRAINING_02_PSXD;
	public static final int  T_BG_001_PSXD                                           = 1 + T_BG_000_PSXD;
	public static final int  T_BG_002_PSXD                                           = 1 + T_BG_001_PSXD;
	public static final int  T_CHAR_SELECTION_CHARACTERS_PSXD                        = 1 + T_BG_002_PSXD;
	public static final int  T_CHAR_SELECTION_TILES_PSXD                             = 1 + T_CHAR_SELECTION_CHARACTERS_PSXD;
	public static final int  T_FX_BLOWS_PSXD                                         = 1 + T_CHAR_SELECTION_TILES_PSXD;
	public static final int  T_FX_FLAME_PSXD                                         = 1 + T_FX_BLOWS_PSXD;
	public static final int  T_FX_IMPACT_PSXD                                        = 1 + T_FX_FLAME_PSXD;
	public static final int  T_FX_LIGHTNING_01_PSXD                                  = 1 + T_FX_IMPACT_PSXD;
	public static final int  T_GAME_OVER_TABLE_PSXD                                  = 1 + T_FX_LIGHTNING_01_PSXD;
	public static final int  T_HUD_PSXD                                              = 1 + T_GAME_OVER_TABLE_PSXD;
	public static final int  T_HUD_TEXT_RED_PSXD                                     = 1 + T_HUD_PSXD;
	public static final int  T_HUD_TXT_GREEN_PSXD                                    = 1 + T_HUD_TEXT_RED_PSXD;
	public static final int  T_MENU_BG_PSXD                                          = 1 + T_HUD_TXT_GREEN_PSXD;
	public static final int  T_MENU_BG_LING_PSXD                                     = 1 + T_MENU_BG_PSXD;
	public static final int  T_MENU_LOGO_PSXD                                        = 1 + T_MENU_BG_LING_PSXD;
	public static final int  T_MESH_PSXD                                             = 1 + T_MENU_LOGO_PSXD;
	public static final int  T_OUT_SPLASH_TABLE_PSXD                                 = 1 + T_MESH_PSXD;
	public static final int  T_PCR_CMN_PSXD                                          = 1 + T_OUT_SPLASH_TABLE_PSXD;
	public static final int  T_SFK_PSXD                                              = 1 + T_PCR_CMN_PSXD;
	public static final int  T_TABLE_PSXD                                            = 1 + T_SFK_PSXD;
	/**
	 * This is the last entry of volume 1, at local 168: 16777216 + 168 = 16777384. Volume 1
	 * therefore has 169 local indexes, from 0 to 168.
	 */
	public static final int  T_THUNDER_PSXD                                          = 1 + T_TABLE_PSXD;
	/**
	 * Volume 2 starts here: 1 << 25 = 2 << 24 = 33554432, so id >> 24 is 2, which equals F_MBF and
	 * selects "f.mbf". Adding 5 gives local index 5 (33554437). Local indexes 0 to 4 of this
	 * volume have no constant here.
	 */
	public static final int  T_FNT_000_PSXD                                          = 5 + (1 << 25);
	public static final int  T_FNT_001_PSXD                                          = 1 + T_FNT_000_PSXD;
	public static final int  T_FNT_002_PSXD                                          = 1 + T_FNT_001_PSXD;
	public static final int  T_FNT_003_PSXD                                          = 1 + T_FNT_002_PSXD;
	/**
	 * The four font names without the _PSXD suffix continue the same chain at local 9 to 12
	 * (33554441 to 33554444). MENU_RED_FNT, the last one, comes after NORMAL_WHITE_FNT, not next
	 * to the other MENU_ entries.
	 */
	public static final int  MENU_WHITE_FNT                                          = 1 + T_FNT_003_PSXD;
	public static final int  MENU_YELLOW_FNT                                         = 1 + MENU_WHITE_FNT;
	public static final int  NORMAL_WHITE_FNT                                        = 1 + MENU_YELLOW_FNT;
	public static final int  MENU_RED_FNT                                            = 1 + NORMAL_WHITE_FNT;
	/**
	 * Volume 3 starts here: 3 << 24 = 50331648, so id >> 24 is 3, which equals PCR_000_MBF and
	 * selects "pcr_000.mbf". The block holds 46 constants at local 0 to 45, all A_ entries except
	 * the D_ and T_ pair at the end.
	 */
	public static final int  A_PCR_000_ATTACK_LOW_PSXD                               = 3 << 24;
	public static final int  A_PCR_000_CROUCH_PSXD                                   = 1 + A_PCR_000_ATTACK_LOW_PSXD;
	public static final int  A_PCR_000_DASH_BACKWARD_PSXD                            = 1 + A_PCR_000_CROUCH_PSXD;
	public static final int  A_PCR_000_DASH_FORWARD_PSXD                             = 1 + A_PCR_000_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_000_GUARD_CROUCH_PSXD                             = 1 + A_PCR_000_DASH_FORWARD_PSXD;
	public static final int  A_PCR_000_GUARD_STAND_PSXD                              = 1 + A_PCR_000_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_000_HIT_AIR_PSXD                                  = 1 + A_PCR_000_GUARD_STAND_PSXD;
	public static final int  A_PCR_000_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_000_HIT_AIR_PSXD;
	public static final int  A_PCR_000_HIT_HIGH_PSXD                                 = 1 + A_PCR_000_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_000_HIT_LOW_PSXD                                  = 1 + A_PCR_000_HIT_HIGH_PSXD;
	public static final int  A_PCR_000_HIT_MID_PSXD                                  = 1 + A_PCR_000_HIT_LOW_PSXD;
	public static final int  A_PCR_000_IDLE_PSXD                                     = 1 + A_PCR_000_HIT_MID_PSXD;
	public static final int  A_PCR_000_JUMP_ATTACK_PSXD                              = 1 + A_PCR_000_IDLE_PSXD;
	public static final int  A_PCR_000_JUMP_FALL_PSXD                                = 1 + A_PCR_000_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_000_JUMP_IN_PSXD                                  = 1 + A_PCR_000_JUMP_FALL_PSXD;
	public static final int  A_PCR_000_JUMP_PUNCH_PSXD                               = 1 + A_PCR_000_JUMP_IN_PSXD;
	public static final int  A_PCR_000_JUMP_RECOVER_PSXD                             = 1 + A_PCR_000_JUMP_PUNCH_PSXD;
	public static final int  A_PCR_000_LAYING_DOWN_PSXD                              = 1 + A_PCR_000_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_000_LIGHT_KICK_PSXD                               = 1 + A_PCR_000_LAYING_DOWN_PSXD;
	public static final int  A_PCR_000_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_000_LIGHT_KICK_PSXD;
	public static final int  A_PCR_000_LIGHT_KICK_3_PSXD                             = 1 + A_PCR_000_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_000_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_000_LIGHT_KICK_3_PSXD;
	/**
	 * In this block the three STANDING_UP entries, BACKWARD, FORWARD and NEUTRAL, sit at local 22
	 * to 24. The PCR_001 block has them at 21 to 23, so the same name does not share one offset
	 * across volumes.
	 */
	public static final int  A_PCR_000_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_000_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_000_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_000_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_000_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_000_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_000_STEP_ATTACK_PSXD                             = 1 + A_PCR_000_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_000_STEP_END_PSXD                                 = 1 + A_PCR_000_STEP_ATTACK_PSXD;
	public static final int  A_PCR_000_STEP_START_PSXD                               = 1 + A_PCR_000_STEP_END_PSXD;
	public static final int  A_PCR_000_STRONG_KICK_PSXD                              = 1 + A_PCR_000_STEP_START_PSXD;
	public static final int  A_PCR_000_STRONG_KICK_2_PSXD                            = 1 + A_PCR_000_STRONG_KICK_PSXD;
	public static final int  A_PCR_000_STRONG_PUNCH_PSXD                             = 1 + A_PCR_000_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_000_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_000_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_000_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_000_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_000_STRONG_PUNCH_4_PSXD                           = 1 + A_PCR_000_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_000_TECH_BACKWARD_PSXD                            = 1 + A_PCR_000_STRONG_PUNCH_4_PSXD;
	public static final int  A_PCR_000_TECH_FORWARD_PSXD                             = 1 + A_PCR_000_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_000_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_000_TECH_FORWARD_PSXD;
	/**
	 * The throw entries here run CATCH, CATCH_CONNECT, CAUGHT, ESCAPE. Other blocks use
	 * THROW_CATCH_ESCAPE and place it before CAUGHT, so the names and order of this group vary
	 * from volume to volume.
	 */
	public static final int  A_PCR_000_THROW_CATCH_PSXD                              = 1 + A_PCR_000_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_000_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_000_THROW_CATCH_PSXD;
	public static final int  A_PCR_000_THROW_CAUGHT_PSXD                             = 1 + A_PCR_000_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_000_THROW_ESCAPE_PSXD                             = 1 + A_PCR_000_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_000_WALK_BACKWARD_PSXD                            = 1 + A_PCR_000_THROW_ESCAPE_PSXD;
	public static final int  A_PCR_000_WALK_FORWARD_PSXD                             = 1 + A_PCR_000_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_000_WIN_POSING_PSXD                               = 1 + A_PCR_000_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_000_DATA is the only D_ entry in this block, at local 44 (50331692). T_PCR_000_PSXD
	 * follows at local 45 (50331693).
	 */
	public static final int  D_PCR_000_DATA                                          = 1 + A_PCR_000_WIN_POSING_PSXD;
	public static final int  T_PCR_000_PSXD                                          = 1 + D_PCR_000_DATA;
	/**
	 * Volume 4 starts here: 4 << 24 = 67108864, which matches PCR_001_MBF. Entry lists differ
	 * between PCR blocks. Local 12 is JUMP_PSXD here (67108876) but JUMP_ATTACK_PSXD in the
	 * PCR_000 block (50331660). An entry therefore cannot be found by taking its offset from one
	 * block and adding it to another block's ATTACK_LOW.
	 */
	public static final int  A_PCR_001_ATTACK_LOW_PSXD                               = 4 << 24;
	public static final int  A_PCR_001_CROUCH_PSXD                                   = 1 + A_PCR_001_ATTACK_LOW_PSXD;
	public static final int  A_PCR_001_DASH_BACKWARD_PSXD                            = 1 + A_PCR_001_CROUCH_PSXD;
	public static final int  A_PCR_001_DASH_FORWARD_PSXD                             = 1 + A_PCR_001_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_001_GUARD_CROUCH_PSXD                             = 1 + A_PCR_001_DASH_FORWARD_PSXD;
	public static final int  A_PCR_001_GUARD_STAND_PSXD                              = 1 + A_PCR_001_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_001_HIT_AIR_PSXD                                  = 1 + A_PCR_001_GUARD_STAND_PSXD;
	public static final int  A_PCR_001_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_001_HIT_AIR_PSXD;
	public static final int  A_PCR_001_HIT_HIGH_PSXD                                 = 1 + A_PCR_001_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_001_HIT_LOW_PSXD                                  = 1 + A_PCR_001_HIT_HIGH_PSXD;
	public static final int  A_PCR_001_HIT_MID_PSXD                                  = 1 + A_PCR_001_HIT_LOW_PSXD;
	public static final int  A_PCR_001_IDLE_PSXD                                     = 1 + A_PCR_001_HIT_MID_PSXD;
	/**
	 * This block has a plain JUMP entry at local 12, which the PCR_000 block lacks. Everything
	 * after it in this block is shifted by one against the PCR_000 names that follow IDLE.
	 */
	public static final int  A_PCR_001_JUMP_PSXD                                     = 1 + A_PCR_001_IDLE_PSXD;
	public static final int  A_PCR_001_JUMP_ATTACK_PSXD                              = 1 + A_PCR_001_JUMP_PSXD;
	public static final int  A_PCR_001_JUMP_FALL_PSXD                                = 1 + A_PCR_001_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_001_JUMP_IN_PSXD                                  = 1 + A_PCR_001_JUMP_FALL_PSXD;
	public static final int  A_PCR_001_JUMP_RECOVER_PSXD                             = 1 + A_PCR_001_JUMP_IN_PSXD;
	public static final int  A_PCR_001_LAYING_DOWN_PSXD                              = 1 + A_PCR_001_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_001_LIGHT_KICK_PSXD                               = 1 + A_PCR_001_LAYING_DOWN_PSXD;
	public static final int  A_PCR_001_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_001_LIGHT_KICK_PSXD;
	public static final int  A_PCR_001_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_001_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_001_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_001_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_001_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_001_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_001_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_001_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_001_STEP_ATTACK_PSXD                             = 1 + A_PCR_001_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_001_STEP_END_PSXD                                 = 1 + A_PCR_001_STEP_ATTACK_PSXD;
	public static final int  A_PCR_001_STEP_START_PSXD                               = 1 + A_PCR_001_STEP_END_PSXD;
	public static final int  A_PCR_001_STRONG_KICK_PSXD                              = 1 + A_PCR_001_STEP_START_PSXD;
	public static final int  A_PCR_001_STRONG_KICK_2_PSXD                            = 1 + A_PCR_001_STRONG_KICK_PSXD;
	public static final int  A_PCR_001_STRONG_PUNCH_PSXD                             = 1 + A_PCR_001_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_001_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_001_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_001_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_001_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_001_STRONG_PUNCH_4_PSXD                           = 1 + A_PCR_001_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_001_TECH_BACKWARD_PSXD                            = 1 + A_PCR_001_STRONG_PUNCH_4_PSXD;
	public static final int  A_PCR_001_TECH_FORWARD_PSXD                             = 1 + A_PCR_001_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_001_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_001_TECH_FORWARD_PSXD;
	public static final int  A_PCR_001_THROW_CATCH_PSXD                              = 1 + A_PCR_001_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_001_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_001_THROW_CATCH_PSXD;
	public static final int  A_PCR_001_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_001_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_001_THROW_CAUGHT_PSXD                             = 1 + A_PCR_001_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_001_WALK_BACKWARD_PSXD                            = 1 + A_PCR_001_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_001_WALK_FORWARD_PSXD                             = 1 + A_PCR_001_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_001_WIN_POSING_PSXD                               = 1 + A_PCR_001_WALK_FORWARD_PSXD;
	/**
	 * X_OLD_STEP_ATTACK_PSXD sits after WIN_POSING at local 43. It keeps the chain going, so it
	 * must stay in place for D_PCR_001_DATA (local 44, 67108908) and T_PCR_001_PSXD (local 45,
	 * 67108909) to keep their values.
	 */
	public static final int  A_PCR_001_X_OLD_STEP_ATTACK_PSXD                        = 1 + A_PCR_001_WIN_POSING_PSXD;
	public static final int  D_PCR_001_DATA                                          = 1 + A_PCR_001_X_OLD_STEP_ATTACK_PSXD;
	public static final int  T_PCR_001_PSXD                                          = 1 + D_PCR_001_DATA;
	/**
	 * Volume 5 starts here: 5 << 24 = 83886080, which matches PCR_002_MBF. The extra HIT_MID_1
	 * entry at local 11 moves IDLE to local 12 (83886092), one later than in the PCR_000 and
	 * PCR_001 blocks.
	 */
	public static final int  A_PCR_002_ATTACK_LOW_PSXD                               = 5 << 24;
	public static final int  A_PCR_002_CROUCH_PSXD                                   = 1 + A_PCR_002_ATTACK_LOW_PSXD;
	public static final int  A_PCR_002_DASH_BACKWARD_PSXD                            = 1 + A_PCR_002_CROUCH_PSXD;
	public static final int  A_PCR_002_DASH_FORWARD_PSXD                             = 1 + A_PCR_002_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_002_GUARD_CROUCH_PSXD                             = 1 + A_PCR_002_DASH_FORWARD_PSXD;
	public static final int  A_PCR_002_GUARD_STAND_PSXD                              = 1 + A_PCR_002_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_002_HIT_AIR_PSXD                                  = 1 + A_PCR_002_GUARD_STAND_PSXD;
	public static final int  A_PCR_002_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_002_HIT_AIR_PSXD;
	public static final int  A_PCR_002_HIT_HIGH_PSXD                                 = 1 + A_PCR_002_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_002_HIT_LOW_PSXD                                  = 1 + A_PCR_002_HIT_HIGH_PSXD;
	public static final int  A_PCR_002_HIT_MID_PSXD                                  = 1 + A_PCR_002_HIT_LOW_PSXD;
	public static final int  A_PCR_002_HIT_MID_1_PSXD                                = 1 + A_PCR_002_HIT_MID_PSXD;
	public static final int  A_PCR_002_IDLE_PSXD                                     = 1 + A_PCR_002_HIT_MID_1_PSXD;
	public static final int  A_PCR_002_JUMP_PSXD                                     = 1 + A_PCR_002_IDLE_PSXD;
	public static final int  A_PCR_002_JUMP_ATTACK_PSXD                              = 1 + A_PCR_002_JUMP_PSXD;
	public static final int  A_PCR_002_JUMP_FALL_PSXD                                = 1 + A_PCR_002_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_002_JUMP_IN_PSXD                                  = 1 + A_PCR_002_JUMP_FALL_PSXD;
	public static final int  A_PCR_002_JUMP_RECOVER_PSXD                             = 1 + A_PCR_002_JUMP_IN_PSXD;
	public static final int  A_PCR_002_LAYING_DOWN_PSXD                              = 1 + A_PCR_002_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_002_LIGHT_KICK_PSXD                               = 1 + A_PCR_002_LAYING_DOWN_PSXD;
	public static final int  A_PCR_002_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_002_LIGHT_KICK_PSXD;
	public static final int  A_PCR_002_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_002_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_002_LIGHT_PUNCH_2_PSXD                            = 1 + A_PCR_002_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_002_LIGHT_PUNCH_3_PSXD                            = 1 + A_PCR_002_LIGHT_PUNCH_2_PSXD;
	public static final int  A_PCR_002_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_002_LIGHT_PUNCH_3_PSXD;
	public static final int  A_PCR_002_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_002_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_002_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_002_STANDING_UP_FORWARD_PSXD;
	/**
	 * This block has a STEP entry at local 27 before STEP_ATTACK, STEP_END and STEP_START. The
	 * PCR_000 block has no plain STEP entry.
	 */
	public static final int  A_PCR_002_STEP_PSXD                                     = 1 + A_PCR_002_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_002_STEP_ATTACK_PSXD                              = 1 + A_PCR_002_STEP_PSXD;
	public static final int  A_PCR_002_STEP_END_PSXD                                 = 1 + A_PCR_002_STEP_ATTACK_PSXD;
	public static final int  A_PCR_002_STEP_START_PSXD                               = 1 + A_PCR_002_STEP_END_PSXD;
	public static final int  A_PCR_002_STRONG_KICK_PSXD                              = 1 + A_PCR_002_STEP_START_PSXD;
	public static final int  A_PCR_002_STRONG_KICK_2_PSXD                            = 1 + A_PCR_002_STRONG_KICK_PSXD;
	public static final int  A_PCR_002_STRONG_PUNCH_PSXD                             = 1 + A_PCR_002_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_002_TECH_BACKWARD_PSXD                            = 1 + A_PCR_002_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_002_TECH_FORWARD_PSXD                             = 1 + A_PCR_002_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_002_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_002_TECH_FORWARD_PSXD;
	public static final int  A_PCR_002_THROW_CATCH_PSXD                              = 1 + A_PCR_002_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_002_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_002_THROW_CATCH_PSXD;
	public static final int  A_PCR_002_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_002_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_002_THROW_CAUGHT_PSXD                             = 1 + A_PCR_002_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_002_WALK_BACKWARD_PSXD                            = 1 + A_PCR_002_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_002_WALK_FORWARD_PSXD                             = 1 + A_PCR_002_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_002_WIN_POSING_PSXD                               = 1 + A_PCR_002_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_002_DATA sits at local 44 (83886124) and T_PCR_002_PSXD at local 45 (83886125). The
	 * pair lands on the same local indexes as in the first two PCR blocks, even though the entries
	 * before it differ.
	 */
	public static final int  D_PCR_002_DATA                                          = 1 + A_PCR_002_WIN_POSING_PSXD;
	public static final int  T_PCR_002_PSXD                                          = 1 + D_PCR_002_DATA;
	/**
	 * Volume 6 starts here: 6 << 24 = 100663296, which matches PCR_003_MBF. This block has 46
	 * constants, from local 0 to 45.
	 */
	public static final int  A_PCR_003_ATTACK_LOW_PSXD                               = 6 << 24;
	public static final int  A_PCR_003_CROUCH_PSXD                                   = 1 + A_PCR_003_ATTACK_LOW_PSXD;
	public static final int  A_PCR_003_DASH_BACKWARD_PSXD                            = 1 + A_PCR_003_CROUCH_PSXD;
	public static final int  A_PCR_003_DASH_FORWARD_PSXD                             = 1 + A_PCR_003_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_003_GUARD_CROUCH_PSXD                             = 1 + A_PCR_003_DASH_FORWARD_PSXD;
	public static final int  A_PCR_003_GUARD_STAND_PSXD                              = 1 + A_PCR_003_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_003_HIT_AIR_PSXD                                  = 1 + A_PCR_003_GUARD_STAND_PSXD;
	public static final int  A_PCR_003_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_003_HIT_AIR_PSXD;
	public static final int  A_PCR_003_HIT_HIGH_PSXD                                 = 1 + A_PCR_003_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_003_HIT_LOW_PSXD                                  = 1 + A_PCR_003_HIT_HIGH_PSXD;
	public static final int  A_PCR_003_HIT_MID_PSXD                                  = 1 + A_PCR_003_HIT_LOW_PSXD;
	public static final int  A_PCR_003_IDLE_PSXD                                     = 1 + A_PCR_003_HIT_MID_PSXD;
	public static final int  A_PCR_003_JUMP_ATTACK_PSXD                              = 1 + A_PCR_003_IDLE_PSXD;
	public static final int  A_PCR_003_JUMP_FALL_PSXD                                = 1 + A_PCR_003_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_003_JUMP_IN_PSXD                                  = 1 + A_PCR_003_JUMP_FALL_PSXD;
	public static final int  A_PCR_003_JUMP_PUNCH_PSXD                               = 1 + A_PCR_003_JUMP_IN_PSXD;
	public static final int  A_PCR_003_JUMP_RECOVER_PSXD                             = 1 + A_PCR_003_JUMP_PUNCH_PSXD;
	public static final int  A_PCR_003_LAYING_DOWN_PSXD                              = 1 + A_PCR_003_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_003_LIGHT_KICK_PSXD                               = 1 + A_PCR_003_LAYING_DOWN_PSXD;
	public static final int  A_PCR_003_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_003_LIGHT_KICK_PSXD;
	public static final int  A_PCR_003_LIGHT_KICK_3_PSXD                             = 1 + A_PCR_003_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_003_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_003_LIGHT_KICK_3_PSXD;
	public static final int  A_PCR_003_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_003_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_003_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_003_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_003_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_003_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_003_STEP_ATTACK_PSXD                             = 1 + A_PCR_003_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_003_STEP_END_PSXD                                 = 1 + A_PCR_003_STEP_ATTACK_PSXD;
	public static final int  A_PCR_003_STEP_START_PSXD                               = 1 + A_PCR_003_STEP_END_PSXD;
	public static final int  A_PCR_003_STRONG_KICK_PSXD                              = 1 + A_PCR_003_STEP_START_PSXD;
	public static final int  A_PCR_003_STRONG_KICK_2_PSXD                            = 1 + A_PCR_003_STRONG_KICK_PSXD;
	public static final int  A_PCR_003_STRONG_PUNCH_PSXD                             = 1 + A_PCR_003_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_003_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_003_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_003_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_003_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_003_STRONG_PUNCH_4_PSXD                           = 1 + A_PCR_003_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_003_TECH_BACKWARD_PSXD                            = 1 + A_PCR_003_STRONG_PUNCH_4_PSXD;
	public static final int  A_PCR_003_TECH_FORWARD_PSXD                             = 1 + A_PCR_003_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_003_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_003_TECH_FORWARD_PSXD;
	public static final int  A_PCR_003_THROW_CATCH_PSXD                              = 1 + A_PCR_003_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_003_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_003_THROW_CATCH_PSXD;
	public static final int  A_PCR_003_THROW_CAUGHT_PSXD                             = 1 + A_PCR_003_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_003_THROW_ESCAPE_PSXD                             = 1 + A_PCR_003_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_003_WALK_BACKWARD_PSXD                            = 1 + A_PCR_003_THROW_ESCAPE_PSXD;
	public static final int  A_PCR_003_WALK_FORWARD_PSXD                             = 1 + A_PCR_003_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_003_WIN_POSING_PSXD                               = 1 + A_PCR_003_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_003_DATA sits at local 44 (100663340) and T_PCR_003_PSXD at local 45 (100663341).
	 */
	public static final int  D_PCR_003_DATA                                          = 1 + A_PCR_003_WIN_POSING_PSXD;
	public static final int  T_PCR_003_PSXD                                          = 1 + D_PCR_003_DATA;
	/**
	 * Volume 7 starts here: 7 << 24 = 117440512, which matches PCR_004_MBF. With 43 constants this
	 * is the shortest PCR block, so its D_ and T_ entries come earlier than in the others.
	 */
	public static final int  A_PCR_004_ATTACK_LOW_PSXD                               = 7 << 24;
	public static final int  A_PCR_004_CROUCH_PSXD                                   = 1 + A_PCR_004_ATTACK_LOW_PSXD;
	public static final int  A_PCR_004_DASH_BACKWARD_PSXD                            = 1 + A_PCR_004_CROUCH_PSXD;
	public static final int  A_PCR_004_DASH_FORWARD_PSXD                             = 1 + A_PCR_004_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_004_GUARD_CROUCH_PSXD                             = 1 + A_PCR_004_DASH_FORWARD_PSXD;
	public static final int  A_PCR_004_GUARD_STAND_PSXD                              = 1 + A_PCR_004_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_004_HIT_AIR_PSXD                                  = 1 + A_PCR_004_GUARD_STAND_PSXD;
	public static final int  A_PCR_004_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_004_HIT_AIR_PSXD;
	public static final int  A_PCR_004_HIT_HIGH_PSXD                                 = 1 + A_PCR_004_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_004_HIT_LOW_PSXD                                  = 1 + A_PCR_004_HIT_HIGH_PSXD;
	public static final int  A_PCR_004_HIT_MID_PSXD                                  = 1 + A_PCR_004_HIT_LOW_PSXD;
	public static final int  A_PCR_004_IDLE_PSXD                                     = 1 + A_PCR_004_HIT_MID_PSXD;
	public static final int  A_PCR_004_JUMP_PSXD                                     = 1 + A_PCR_004_IDLE_PSXD;
	public static final int  A_PCR_004_JUMP_ATTACK_PSXD                              = 1 + A_PCR_004_JUMP_PSXD;
	public static final int  A_PCR_004_JUMP_FALL_PSXD                                = 1 + A_PCR_004_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_004_JUMP_IN_PSXD                                  = 1 + A_PCR_004_JUMP_FALL_PSXD;
	public static final int  A_PCR_004_JUMP_RECOVER_PSXD                             = 1 + A_PCR_004_JUMP_IN_PSXD;
	public static final int  A_PCR_004_LAYING_DOWN_PSXD                              = 1 + A_PCR_004_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_004_LIGHT_KICK_PSXD                               = 1 + A_PCR_004_LAYING_DOWN_PSXD;
	public static final int  A_PCR_004_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_004_LIGHT_KICK_PSXD;
	/**
	 * OLD_JUMP_ATTACK_PSXD sits at local 22, between LIGHT_PUNCH and the STANDING_UP entries. Like
	 * every entry in the chain, it fixes the values of all the entries after it.
	 */
	public static final int  A_PCR_004_OLD_JUMP_ATTACK_PSXD                          = 1 + A_PCR_004_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_004_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_004_OLD_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_004_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_004_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_004_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_004_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_004_STEP_PSXD                                     = 1 + A_PCR_004_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_004_STEP_ATTACK_PSXD                              = 1 + A_PCR_004_STEP_PSXD;
	public static final int  A_PCR_004_STEP_END_PSXD                                 = 1 + A_PCR_004_STEP_ATTACK_PSXD;
	public static final int  A_PCR_004_STEP_START_PSXD                               = 1 + A_PCR_004_STEP_END_PSXD;
	public static final int  A_PCR_004_STRONG_KICK_PSXD                              = 1 + A_PCR_004_STEP_START_PSXD;
	public static final int  A_PCR_004_STRONG_PUNCH_PSXD                             = 1 + A_PCR_004_STRONG_KICK_PSXD;
	public static final int  A_PCR_004_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_004_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_004_TECH_BACKWARD_PSXD                            = 1 + A_PCR_004_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_004_TECH_FORWARD_PSXD                             = 1 + A_PCR_004_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_004_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_004_TECH_FORWARD_PSXD;
	public static final int  A_PCR_004_THROW_CATCH_PSXD                              = 1 + A_PCR_004_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_004_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_004_THROW_CATCH_PSXD;
	public static final int  A_PCR_004_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_004_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_004_THROW_CAUGHT_PSXD                             = 1 + A_PCR_004_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_004_WALK_BACKWARD_PSXD                            = 1 + A_PCR_004_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_004_WALK_FORWARD_PSXD                             = 1 + A_PCR_004_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_004_WIN_POSING_PSXD                               = 1 + A_PCR_004_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_004_DATA sits at local 41 (117440553) and T_PCR_004_PSXD at local 42 (117440554).
	 * These are three lower than in the PCR_000 to PCR_003 blocks.
	 */
	public static final int  D_PCR_004_DATA                                          = 1 + A_PCR_004_WIN_POSING_PSXD;
	public static final int  T_PCR_004_PSXD                                          = 1 + D_PCR_004_DATA;
	/**
	 * Volume 8 starts here: 1 << 27 = 8 << 24 = 134217728, so id >> 24 is 8, which equals
	 * PCR_005_MBF. Local 0 belongs to A_PCR_005__PSXD, so ATTACK_LOW in this block is at local 1,
	 * not 0 as in the other PCR blocks.
	 */
	public static final int  A_PCR_005__PSXD                                         = 1 << 27;
	public static final int  A_PCR_005_ATTACK_LOW_PSXD                               = 1 + A_PCR_005__PSXD;
	public static final int  A_PCR_005_CROUCH_PSXD                                   = 1 + A_PCR_005_ATTACK_LOW_PSXD;
	public static final int  A_PCR_005_DASH_BACKWARD_PSXD                            = 1 + A_PCR_005_CROUCH_PSXD;
	public static final int  A_PCR_005_DASH_FORWARD_PSXD                             = 1 + A_PCR_005_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_005_GUARD_CROUCH_PSXD                             = 1 + A_PCR_005_DASH_FORWARD_PSXD;
	public static final int  A_PCR_005_GUARD_STAND_PSXD                              = 1 + A_PCR_005_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_005_HIT_AIR_PSXD                                  = 1 + A_PCR_005_GUARD_STAND_PSXD;
	public static final int  A_PCR_005_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_005_HIT_AIR_PSXD;
	public static final int  A_PCR_005_HIT_HIGH_PSXD                                 = 1 + A_PCR_005_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_005_HIT_LOW_PSXD                                  = 1 + A_PCR_005_HIT_HIGH_PSXD;
	/**
	 * This block names the middle hit entry HIT_MED, at local 11, where the other blocks use
	 * HIT_MID. A lookup by exact suffix will not find HIT_MID here.
	 */
	public static final int  A_PCR_005_HIT_MED_PSXD                                  = 1 + A_PCR_005_HIT_LOW_PSXD;
	public static final int  A_PCR_005_IDLE_PSXD                                     = 1 + A_PCR_005_HIT_MED_PSXD;
	public static final int  A_PCR_005_JUMP_PSXD                                     = 1 + A_PCR_005_IDLE_PSXD;
	public static final int  A_PCR_005_JUMP_ATTACK_PSXD                              = 1 + A_PCR_005_JUMP_PSXD;
	public static final int  A_PCR_005_JUMP_FALL_PSXD                                = 1 + A_PCR_005_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_005_JUMP_IN_PSXD                                  = 1 + A_PCR_005_JUMP_FALL_PSXD;
	public static final int  A_PCR_005_JUMP_RECOVER_PSXD                             = 1 + A_PCR_005_JUMP_IN_PSXD;
	public static final int  A_PCR_005_LAYING_DOWN_PSXD                              = 1 + A_PCR_005_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_005_LIGHT_KICK_PSXD                               = 1 + A_PCR_005_LAYING_DOWN_PSXD;
	public static final int  A_PCR_005_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_005_LIGHT_KICK_PSXD;
	public static final int  A_PCR_005_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_005_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_005_LIGHT_PUNCH_2_PSXD                            = 1 + A_PCR_005_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_005_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_005_LIGHT_PUNCH_2_PSXD;
	public static final int  A_PCR_005_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_005_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_005_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_005_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_005_STEP_PSXD                                     = 1 + A_PCR_005_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_005_STEP_ATTACK_PSXD                              = 1 + A_PCR_005_STEP_PSXD;
	public static final int  A_PCR_005_STEP_END_PSXD                                 = 1 + A_PCR_005_STEP_ATTACK_PSXD;
	public static final int  A_PCR_005_STEP_START_PSXD                               = 1 + A_PCR_005_STEP_END_PSXD;
	public static final int  A_PCR_005_STRONG_KICK_PSXD                              = 1 + A_PCR_005_STEP_START_PSXD;
	public static final int  A_PCR_005_STRONG_KICK_2_PSXD                            = 1 + A_PCR_005_STRONG_KICK_PSXD;
	public static final int  A_PCR_005_STRONG_KICK_3_PSXD                            = 1 + A_PCR_005_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_005_STRONG_PUNCH_PSXD                             = 1 + A_PCR_005_STRONG_KICK_3_PSXD;
	public static final int  A_PCR_005_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_005_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_005_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_005_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_005_TECH_BACKWARD_PSXD                            = 1 + A_PCR_005_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_005_TECH_FORWARD_PSXD                             = 1 + A_PCR_005_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_005_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_005_TECH_FORWARD_PSXD;
	public static final int  A_PCR_005_THROW_CATCH_PSXD                              = 1 + A_PCR_005_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_005_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_005_THROW_CATCH_PSXD;
	public static final int  A_PCR_005_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_005_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_005_THROW_CAUGH_PSXD                              = 1 + A_PCR_005_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_005_WALK_BACKWARD_PSXD                            = 1 + A_PCR_005_THROW_CAUGH_PSXD;
	public static final int  A_PCR_005_WALK_FORWARD_PSXD                             = 1 + A_PCR_005_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_005_WIN_POSING_PSXD                               = 1 + A_PCR_005_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_005_DATA sits at local 46 (134217774) and T_PCR_005_PSXD at local 47 (134217775). The
	 * block has 48 constants in all, counting A_PCR_005__PSXD at local 0.
	 */
	public static final int  D_PCR_005_DATA                                          = 1 + A_PCR_005_WIN_POSING_PSXD;
	public static final int  T_PCR_005_PSXD                                          = 1 + D_PCR_005_DATA;
	/**
	 * Volume 9 starts here: 9 << 24 = 150994944, which matches PCR_006_MBF. ATTACK_LOW is at local
	 * 0 again.
	 */
	public static final int  A_PCR_006_ATTACK_LOW_PSXD                               = 9 << 24;
	public static final int  A_PCR_006_CROUCH_PSXD                                   = 1 + A_PCR_006_ATTACK_LOW_PSXD;
	public static final int  A_PCR_006_DASH_BACKWARD_PSXD                            = 1 + A_PCR_006_CROUCH_PSXD;
	public static final int  A_PCR_006_DASH_FORWARD_PSXD                             = 1 + A_PCR_006_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_006_GUARD_CROUCH_PSXD                             = 1 + A_PCR_006_DASH_FORWARD_PSXD;
	public static final int  A_PCR_006_GUARD_STAND_PSXD                              = 1 + A_PCR_006_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_006_HIT_AIR_PSXD                                  = 1 + A_PCR_006_GUARD_STAND_PSXD;
	public static final int  A_PCR_006_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_006_HIT_AIR_PSXD;
	public static final int  A_PCR_006_HIT_HIGH_PSXD                                 = 1 + A_PCR_006_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_006_HIT_LOW_PSXD                                  = 1 + A_PCR_006_HIT_HIGH_PSXD;
	public static final int  A_PCR_006_HIT_MID_PSXD                                  = 1 + A_PCR_006_HIT_LOW_PSXD;
	public static final int  A_PCR_006_IDLE_PSXD                                     = 1 + A_PCR_006_HIT_MID_PSXD;
	public static final int  A_PCR_006_JUMP_PSXD                                     = 1 + A_PCR_006_IDLE_PSXD;
	public static final int  A_PCR_006_JUMP_ATTACK_PSXD                              = 1 + A_PCR_006_JUMP_PSXD;
	public static final int  A_PCR_006_JUMP_FALL_PSXD                                = 1 + A_PCR_006_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_006_JUMP_IN_PSXD                                  = 1 + A_PCR_006_JUMP_FALL_PSXD;
	public static final int  A_PCR_006_JUMP_RECOVER_PSXD                             = 1 + A_PCR_006_JUMP_IN_PSXD;
	public static final int  A_PCR_006_LAYING_DOWN_PSXD                              = 1 + A_PCR_006_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_006_LIGHT_KICK_PSXD                               = 1 + A_PCR_006_LAYING_DOWN_PSXD;
	public static final int  A_PCR_006_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_006_LIGHT_KICK_PSXD;
	public static final int  A_PCR_006_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_006_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_006_LIGHT_PUNCH_2_PSXD                            = 1 + A_PCR_006_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_006_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_006_LIGHT_PUNCH_2_PSXD;
	public static final int  A_PCR_006_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_006_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_006_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_006_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_006_STEP_PSXD                                     = 1 + A_PCR_006_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_006_STEP_ATTACK_PSXD                              = 1 + A_PCR_006_STEP_PSXD;
	/**
	 * STEP_ATTACK_1 at local 27 is an extra entry that the other blocks lack. It shifts every
	 * later entry in this block by one.
	 */
	public static final int  A_PCR_006_STEP_ATTACK_1_PSXD                            = 1 + A_PCR_006_STEP_ATTACK_PSXD;
	public static final int  A_PCR_006_STEP_END_PSXD                                 = 1 + A_PCR_006_STEP_ATTACK_1_PSXD;
	public static final int  A_PCR_006_STEP_START_PSXD                               = 1 + A_PCR_006_STEP_END_PSXD;
	public static final int  A_PCR_006_STRONG_KICK_PSXD                              = 1 + A_PCR_006_STEP_START_PSXD;
	public static final int  A_PCR_006_STRONG_KICK_2_PSXD                            = 1 + A_PCR_006_STRONG_KICK_PSXD;
	public static final int  A_PCR_006_STRONG_KICK_3_PSXD                            = 1 + A_PCR_006_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_006_STRONG_PUNCH_PSXD                             = 1 + A_PCR_006_STRONG_KICK_3_PSXD;
	public static final int  A_PCR_006_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_006_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_006_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_006_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_006_TECH_BACKWARD_PSXD                            = 1 + A_PCR_006_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_006_TECH_FORWARD_PSXD                             = 1 + A_PCR_006_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_006_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_006_TECH_FORWARD_PSXD;
	public static final int  A_PCR_006_THROW_CATCH_PSXD                              = 1 + A_PCR_006_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_006_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_006_THROW_CATCH_PSXD;
	public static final int  A_PCR_006_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_006_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_006_THROW_CAUGHT_PSXD                             = 1 + A_PCR_006_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_006_WALK_BACKWARD_PSXD                            = 1 + A_PCR_006_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_006_WALK_FORWARD_PSXD                             = 1 + A_PCR_006_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_006_WIN_POSING_PSXD                               = 1 + A_PCR_006_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_006_DATA sits at local 46 (150994990) and T_PCR_006_PSXD at local 47 (150994991), the
	 * same local indexes as in the PCR_005 block.
	 */
	public static final int  D_PCR_006_DATA                                          = 1 + A_PCR_006_WIN_POSING_PSXD;
	public static final int  T_PCR_006_PSXD                                          = 1 + D_PCR_006_DATA;
	/**
	 * Volume 10 starts here: 10 << 24 = 167772160, which matches PCR_007_MBF, the last index of
	 * VOLUME_NAMES. An int keeps such ids positive only while the top byte stays below 128. Beyond
	 * that, 128 << 24 turns negative and id >> 24 would no longer give the volume index.
	 */
	public static final int  A_PCR_007_ATTACK_LOW_PSXD                               = 10 << 24;
	public static final int  A_PCR_007_CROUCH_PSXD                                   = 1 + A_PCR_007_ATTACK_LOW_PSXD;
	public static final int  A_PCR_007_DASH_BACKWARD_PSXD                            = 1 + A_PCR_007_CROUCH_PSXD;
	public static final int  A_PCR_007_DASH_FORWARD_PSXD                             = 1 + A_PCR_007_DASH_BACKWARD_PSXD;
	public static final int  A_PCR_007_GUARD_CROUCH_PSXD                             = 1 + A_PCR_007_DASH_FORWARD_PSXD;
	public static final int  A_PCR_007_GUARD_STAND_PSXD                              = 1 + A_PCR_007_GUARD_CROUCH_PSXD;
	public static final int  A_PCR_007_HIT_AIR_PSXD                                  = 1 + A_PCR_007_GUARD_STAND_PSXD;
	public static final int  A_PCR_007_HIT_CRUMBLE_PSXD                              = 1 + A_PCR_007_HIT_AIR_PSXD;
	public static final int  A_PCR_007_HIT_HIGH_PSXD                                 = 1 + A_PCR_007_HIT_CRUMBLE_PSXD;
	public static final int  A_PCR_007_HIT_LOW_PSXD                                  = 1 + A_PCR_007_HIT_HIGH_PSXD;
	public static final int  A_PCR_007_HIT_MID_PSXD                                  = 1 + A_PCR_007_HIT_LOW_PSXD;
	public static final int  A_PCR_007_IDLE_PSXD                                     = 1 + A_PCR_007_HIT_MID_PSXD;
	public static final int  A_PCR_007_JUMP_PSXD                                     = 1 + A_PCR_007_IDLE_PSXD;
	public static final int  A_PCR_007_JUMP_ATTACK_PSXD                              = 1 + A_PCR_007_JUMP_PSXD;
	public static final int  A_PCR_007_JUMP_FALL_PSXD                                = 1 + A_PCR_007_JUMP_ATTACK_PSXD;
	public static final int  A_PCR_007_JUMP_IN_PSXD                                  = 1 + A_PCR_007_JUMP_FALL_PSXD;
	public static final int  A_PCR_007_JUMP_RECOVER_PSXD                             = 1 + A_PCR_007_JUMP_IN_PSXD;
	public static final int  A_PCR_007_LAYING_DOWN_PSXD                              = 1 + A_PCR_007_JUMP_RECOVER_PSXD;
	public static final int  A_PCR_007_LIGHT_KICK_PSXD                               = 1 + A_PCR_007_LAYING_DOWN_PSXD;
	public static final int  A_PCR_007_LIGHT_KICK_2_PSXD                             = 1 + A_PCR_007_LIGHT_KICK_PSXD;
	public static final int  A_PCR_007_LIGHT_PUNCH_PSXD                              = 1 + A_PCR_007_LIGHT_KICK_2_PSXD;
	public static final int  A_PCR_007_LIGHT_PUNCH_2_PSXD                            = 1 + A_PCR_007_LIGHT_PUNCH_PSXD;
	public static final int  A_PCR_007_STANDING_UP_BACKWARD_PSXD                    = 1 + A_PCR_007_LIGHT_PUNCH_2_PSXD;
	public static final int  A_PCR_007_STANDING_UP_FORWARD_PSXD                     = 1 + A_PCR_007_STANDING_UP_BACKWARD_PSXD;
	public static final int  A_PCR_007_STANDING_UP_NEUTRAL_PSXD                     = 1 + A_PCR_007_STANDING_UP_FORWARD_PSXD;
	public static final int  A_PCR_007_STEP_PSXD                                     = 1 + A_PCR_007_STANDING_UP_NEUTRAL_PSXD;
	public static final int  A_PCR_007_STEP_ATTACK_PSXD                              = 1 + A_PCR_007_STEP_PSXD;
	public static final int  A_PCR_007_STEP_END_PSXD                                 = 1 + A_PCR_007_STEP_ATTACK_PSXD;
	public static final int  A_PCR_007_STEP_START_PSXD                               = 1 + A_PCR_007_STEP_END_PSXD;
	public static final int  A_PCR_007_STRONG_KICK_PSXD                              = 1 + A_PCR_007_STEP_START_PSXD;
	public static final int  A_PCR_007_STRONG_KICK_2_PSXD                            = 1 + A_PCR_007_STRONG_KICK_PSXD;
	public static final int  A_PCR_007_STRONG_KICK_3_PSXD                            = 1 + A_PCR_007_STRONG_KICK_2_PSXD;
	public static final int  A_PCR_007_STRONG_PUNCH_PSXD                             = 1 + A_PCR_007_STRONG_KICK_3_PSXD;
	public static final int  A_PCR_007_STRONG_PUNCH_2_PSXD                           = 1 + A_PCR_007_STRONG_PUNCH_PSXD;
	public static final int  A_PCR_007_STRONG_PUNCH_3_PSXD                           = 1 + A_PCR_007_STRONG_PUNCH_2_PSXD;
	public static final int  A_PCR_007_TECH_BACKWARD_PSXD                            = 1 + A_PCR_007_STRONG_PUNCH_3_PSXD;
	public static final int  A_PCR_007_TECH_FORWARD_PSXD                             = 1 + A_PCR_007_TECH_BACKWARD_PSXD;
	public static final int  A_PCR_007_TECH_NEUTRAL_PSXD                             = 1 + A_PCR_007_TECH_FORWARD_PSXD;
	public static final int  A_PCR_007_THROW_CATCH_PSXD                              = 1 + A_PCR_007_TECH_NEUTRAL_PSXD;
	public static final int  A_PCR_007_THROW_CATCH_CONNECT_PSXD                      = 1 + A_PCR_007_THROW_CATCH_PSXD;
	public static final int  A_PCR_007_THROW_CATCH_ESCAPE_PSXD                       = 1 + A_PCR_007_THROW_CATCH_CONNECT_PSXD;
	public static final int  A_PCR_007_THROW_CAUGHT_PSXD                             = 1 + A_PCR_007_THROW_CATCH_ESCAPE_PSXD;
	public static final int  A_PCR_007_WALK_BACKWARD_PSXD                            = 1 + A_PCR_007_THROW_CAUGHT_PSXD;
	public static final int  A_PCR_007_WALK_FORWARD_PSXD                             = 1 + A_PCR_007_WALK_BACKWARD_PSXD;
	public static final int  A_PCR_007_WIN_POSING_PSXD                               = 1 + A_PCR_007_WALK_FORWARD_PSXD;
	/**
	 * D_PCR_007_DATA sits at local 45 (167772205) and T_PCR_007_PSXD at local 46 (167772206). The
	 * block has 47 constants.
	 */
	public static final int  D_PCR_007_DATA                                          = 1 + A_PCR_007_WIN_POSING_PSXD;
	public static final int  T_PCR_007_PSXD                                          = 1 + D_PCR_007_DATA;
	
	
	/**
	 * Eleven volume names, indexed 0 to 10 by ROOT through PCR_007_MBF and by the top byte of each
	 * id. Index 0 is "/" for the root volume, whose ids use FILESYSTEM_NAMES. Indexes 1 to 10 are
	 * the .mbf names.
	 */
	public static final String VOLUME_NAMES[] = { 
		  "/",     	       "b.mbf",         "f.mbf",         "pcr_000.mbf",   "pcr_001.mbf",
		  "pcr_002.mbf",   "pcr_003.mbf",   "pcr_004.mbf",   "pcr_005.mbf",   "pcr_006.mbf",   
		  "pcr_007.mbf",
	};
	
	/**
	 * Tag for the root volume; the only entry of VOLUME_TYPES with this value is at index 0.
	 */
	public static final int VOLUME_TYPE_FILESYSTEM = 0;
	/**
	 * Tag for every volume from index 1 to 10, the .mbf entries of VOLUME_NAMES.
	 */
	public static final int VOLUME_TYPE_BIGFILE = 1;
	/**
	 * Parallel to VOLUME_NAMES, with eleven entries. Entry i gives the type of volume i, so the
	 * two arrays must stay the same length and in the same order. Adding a volume means appending
	 * to both arrays and defining a new index constant.
	 */
	public static final int VOLUME_TYPES[] = {
		VOLUME_TYPE_FILESYSTEM,   VOLUME_TYPE_BIGFILE,   VOLUME_TYPE_BIGFILE,       VOLUME_TYPE_BIGFILE,
		VOLUME_TYPE_BIGFILE,   		VOLUME_TYPE_BIGFILE,            VOLUME_TYPE_BIGFILE,      VOLUME_TYPE_BIGFILE,
		VOLUME_TYPE_BIGFILE,	VOLUME_TYPE_BIGFILE,		VOLUME_TYPE_BIGFILE,
	};
	
	/**
	 * Index 0 of VOLUME_NAMES and VOLUME_TYPES. Every id below 1 << 24 has a top byte of 0 and so
	 * belongs to this volume.
	 */
	public static final int ROOT = 0;
	/**
	 * Equals the top byte of the volume 1 ids, which start at 1 << 24. VOLUME_NAMES[1] is "b.mbf".
	 */
	public static final int B_MBF = 1;
	/**
	 * Equals the top byte of the volume 2 ids: 1 << 25 is 2 << 24. VOLUME_NAMES[2] is "f.mbf".
	 */
	public static final int F_MBF = 2;
	/**
	 * From here on, PCR_nnn_MBF = nnn + 3. This value equals the top byte of the block that starts
	 * at 3 << 24.
	 */
	public static final int PCR_000_MBF = 3;
	public static final int PCR_001_MBF = 4;
	public static final int PCR_002_MBF = 5;
	public static final int PCR_003_MBF = 6;
	public static final int PCR_004_MBF = 7;
	/**
	 * Equals the top byte of the block that starts at 1 << 27, which is 8 << 24. Its first A_
	 * entry therefore has a top byte of 8 even though it is written as a single shift.
	 */
	public static final int PCR_005_MBF = 8;
	public static final int PCR_006_MBF = 9;
	/**
	 * The last volume index, 10, and the last valid index of VOLUME_NAMES and VOLUME_TYPES. It
	 * equals the top byte of the block that starts at 10 << 24.
	 */
	public static final int PCR_007_MBF = 10;
	
	// file names indexed by resource id
	public static final String FILESYSTEM_NAMES[] = {
		"OrangeWorld.png",  null,                                      "atlantissky_icon.png",     null, 
		"b_Fxs_training.png",             null,         "b_bg_000.png",   null,
		"b_bg_001.png",        null,         "b_bg_002.png",   null,
		"b_char_selection_characters.png",             null,         "b_char_selection_tiles.png",
		null,                        "b_fnt_000.png",  null,       "b_fnt_001.png",
		null,        "b_fnt_002.png",  null,    "b_fnt_003.png",
		null,        "b_fx_blows.png",  null,      "b_fx_flame.png",
		null,       "b_fx_impact.png",  null,         "b_fx_lightning_01.png",
		null,  "b_game_over_table.png",                                          null,
		"b_hud.png",                    null,         "b_hud_txt_green.png",
		null,                     "b_hud_txt_red.png",null,        "b_menu_bg.png",
		null,                            "b_menu_bg_ling.png",null,             "b_menu_logo.png",
		null,                         "b_mesh.png",  null,		"b_out_splash_table.png",
		null,               "b_pcr_000.png",                               null,
		"b_pcr_001.png",                            null,                      "b_pcr_002.png",
		null,                            "b_pcr_003.png",                     null,
		"b_pcr_004.png",               null,                            "b_pcr_005.png",
		null,                              "b_pcr_006.png",                   null,
		"b_pcr_007.png",      null,                           "b_pcr_cmn.png",
		null,                            "b_sfk.png",                              null,
		"b_table.png",            null,                          "b_thunder.png",
		
		"braincoach_icon.png",
		"braincoach_image.png",
		"galaga_icon.png",
		"galaga_image.png",
		"golf_icon.png",
		"gs_moregames.bin",
		"gs_resources.bin",
		"gs_resources_de.bin",
		"gs_resources_en.bin",
		"gs_resources_es.bin",
		"gs_resources_fr.bin",
		"gs_resources_it.bin",
		"gs_resources_pt.bin",
		"gs_resources_ru.bin",
		"hgs_resources.bin",
		"hgs_resources_de.bin",
		"hgs_resources_es.bin",
		"hgs_resources_fr.bin",
		"hgs_resources_it.bin",
		"hgs_resources_pt.bin",
		"hgs_resources_ru.bin",
		"ico.png",
		"insp_gadget_icon.png",
		null,
		"lock.png",
		
		"mspacman_icon.png",
		"mspacman_image.png",

		"namco.png",
		"namco_02.png",
		"pacman_pinball2_icon.png",
		"pacmania3d_icon.png",
		"pacmania3d_image.png",
		"playsoft.png",
		"popeye_icon.png",
		"popeye_image.png",
		"splash.png",
		"splash_2.png",
		"tamagotchiangel_icon.png",
		"tekken6.png",
		
		"confirmation.amr", "fight.amr", "finalRound.amr", "hit.amr", "hit_guard.amr", "music_confirmation.mid", "round1.amr",
		"round2.amr", "round3.amr", "round4.amr", "round5.amr", "round6.amr", "round7.amr", "round8.amr", "tekken_select.mid",
		"tekken_stage_01.mid", "tekken_stage_02.mid", "tekken_stage_03.mid", "tekken_stage_04.mid", "you_lose.amr", "you_win.amr",
		"TRAD_english.loc", "TRAD_french.loc", "TRAD_german.loc", "TRAD_italian.loc", "TRAD_spanish.loc",
		"TRAD_portuguese.loc", "TRAD_russian.loc","TRAD.lang"
	};
	
	// file sizes indexed by resource id, -1 where there is no file
	public static final int FILESYSTEM_SIZES[] = {
			452,		-1,			298,		-1,			4421,						-1,			35243,		-1,			43877,		-1,//10
			37814,		-1,			18323,		-1,			1248,						-1,			4448,		-1,			4588,		-1,
			2279,		-1,			4673,		-1,			1661,						-1,			1804,		-1,			1377,		-1,
			11620,		-1,			346,		-1,			6371,						-1,			2155,		-1,			2125,		-1,
			
			2270,		-1,			4917,		-1,			6023,						-1,			186,		-1,			516,		-1,
			15316,		-1,			14785,		-1,			12796,						-1,			14429,		-1,			12340,		-1,
			10528,		-1,			11583,		-1,			25824,						-1,			619,		-1,			790,		-1,
			1454,		-1,			1213,		324,		6007,		175,			1804,		168,			
			17277,		10464,
			
			2619,		1028,	
			
			2868,		4020,
			
			3015,		3760,
			
			5899,		257,		184,		169,
			198,		194,		185,		299,		1043,		225,
			
			-1,
			
			274,		189,		4602,		3057,
			
			266,		328,		229,		3811,		1296,		250,
			
			7297,	41056,
			
			9386,	163,
			
			8268,	710,		1062,		2278,		582,		614,		2024,
			1574,	1286,		1414,		1414,		1478,		1766,		1574,
			1542,	33211,		18158,		18497,		13538,		17777,		1862,
			1414,	38372,		46767,		44589,		41836,		44773,
			42007,	63770,		94
	};
	
}
