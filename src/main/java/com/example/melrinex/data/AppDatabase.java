package com.example.melrinex.data;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.text.StringsKt;

/**
 * AppDatabase: MelriNex 의 로컬 영속 저장소 (Room 데이터베이스 정의 및 싱글턴 관리).
 *
 * <p>근무 세션, 근무 프로필, 조(shift), 관리자 인증, 공휴일 캐시의 DAO 를 노출하며,
 * 앱 전체에서 오직 1 개의 인스턴스만 생성되도록 DCL(더블 체킹 락) 기반 스레드 안전
 * 싱글턴으로 구현되어 있다.</p>
 */
public abstract class AppDatabase extends RoomDatabase {

    /** 출퇴근 세션 영속 DAO. */
    public abstract WorkSessionDao getWorkSessionDao();

    /** 근무 프로필 영속 DAO. */
    public abstract WorkerProfileDao getWorkerProfileDao();

    /** 관리자 인증(소금/PIN 해시) 영속 DAO. */
    public abstract AdminAuthDao getAdminAuthDao();

    /** 공휴일 캐시 영속 DAO. */
    public abstract HolidayDao getHolidayDao();
    /**
     * Data access for the shifts table that the v7 to v8 migration creates.
     */
    public abstract ShiftDao getShiftDao();

    /**
     * v2 → v3 마이그레이션: 공휴일 캐시 테이블 신설.
     *
     * <p>원본 테이블을 건드리지 않은 채 {@code holidays} 테이블만 새로 만든다.</p>
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS makes a repeated run harmless if the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`date` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `isManuallyAdded` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        }
    };

    /**
     * v3 → v4 마이그레이션: 근무 프로필({@code worker_profile}) 테이블 신설.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `worker_profile` (`id` INTEGER NOT NULL, `workplaceType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    /**
     * v4 → v5 마이그레이션: 관리자 인증 테이블(PIN salt + hash) 신설.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `admin_auth` (`id` INTEGER NOT NULL, `pinHash` TEXT NOT NULL, `salt` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    /**
     * v5 → v6 마이그레이션: {@code worker_profile} 테이블에 시급 컬럼 추가.
     *
     * <p>기존 행을 보존한 채 {@code hourlyWage} 정수 컬럼만 신규 추가한다. 기존 행은 DEFAULT 0(미설정)으로 채워진다.</p>
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a default when adding a NOT NULL column to a table that may already
            // have rows.
            database.execSQL("ALTER TABLE `worker_profile` ADD COLUMN `hourlyWage` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v6 → v7 마이그레이션: worker_profile 테이블에 contractualStartTime 컬럼 추가.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // The column is nullable, so existing rows get NULL and no default is needed.
            database.execSQL("ALTER TABLE `worker_profile` ADD COLUMN `contractualStartTime` TEXT");
        }
    };

    /**
     * v7 → v8 마이그레이션: shifts 테이블 신설, worker_profile.contractualStartTime 을
     * shifts(1조)와 work_sessions 로 이관한 뒤 worker_profile 에서 제거.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // 1. shifts 테이블 생성
            database.execSQL("CREATE TABLE IF NOT EXISTS `shifts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `startTime` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL)");

            // 2. 기존 데이터 이관 (마이그레이션: worker_profile.contractualStartTime -> shifts(1조) / work_sessions.contractualStartTime 복사)
            String existingStartTime = null;
            // This must run before the rebuild in step 4, which drops the contractualStartTime
            // column.
            try (Cursor cursor = database.query("SELECT contractualStartTime FROM worker_profile WHERE id = 0")) {
                if (cursor.moveToFirst()) {
                    existingStartTime = cursor.getString(0);
                }
            }

            // 3. work_sessions 테이블에 contractualStartTime 저장 컬럼 추가
            database.execSQL("ALTER TABLE work_sessions ADD COLUMN contractualStartTime TEXT");

            // 데이터가 존재하는 경우 마이그레이션 맵핑
            if (existingStartTime != null && !StringsKt.isBlank(existingStartTime)) {
                // shifts에 기존 값으로 1조 삽입
                database.execSQL(
                        "INSERT INTO shifts (name, startTime, sortOrder) VALUES (?, ?, 0)",
                        new Object[]{"1조", existingStartTime}
                );

                // 기존 세션 모두 해당 값으로 백필
                database.execSQL("UPDATE work_sessions SET contractualStartTime = ?", new Object[]{existingStartTime});
            }

            // 4. worker_profile 에서 contractualStartTime 컬럼 삭제 (SQLite 테이블 재생성 방식)
            database.execSQL("CREATE TABLE `worker_profile_new` (`id` INTEGER NOT NULL, `workplaceType` TEXT NOT NULL, `hourlyWage` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
            // The new table is filled before the old one is dropped, so every profile row, not
            // only id 0, survives the rebuild.
            database.execSQL("INSERT INTO worker_profile_new (id, workplaceType, hourlyWage) SELECT id, workplaceType, hourlyWage FROM worker_profile");
            database.execSQL("DROP TABLE worker_profile");
            database.execSQL("ALTER TABLE worker_profile_new RENAME TO worker_profile");
        }
    };

    /**
     * v8 → v9 마이그레이션: worker_profile 테이블에 defaultContractStartTime 컬럼 추가.
     */
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Added after the v7 to v8 rebuild, so the rebuilt table definition does not need this
            // column.
            database.execSQL("ALTER TABLE `worker_profile` ADD COLUMN `defaultContractStartTime` TEXT");
        }
    };

    /**
     * v9 → v10 마이그레이션: work_sessions 테이블에 회사 지시 조기근무 플래그 컬럼 추가.
     */
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Existing sessions get 0 for this flag.
            database.execSQL("ALTER TABLE `work_sessions` ADD COLUMN `isCompanyInstructedEarlyStart` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v10 → v11 마이그레이션: 기존 GENERAL 작업장 타입을 UNSET(미지정)으로 업데이트한다.
     */
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Only the exact value 'GENERAL' is changed; other workplace types stay as they are.
            database.execSQL("UPDATE `worker_profile` SET `workplaceType` = 'UNSET' WHERE `workplaceType` = 'GENERAL'");
        }
    };

    /**
     * 스레드 안전 액세스를 위한 DCL 싱글턴 슬롯. 일단 생성된 이후엔 해제되지 않는다.
     */
    private static volatile AppDatabase INSTANCE;

    public static final Companion Companion = new Companion();

    /** Static entry for Kotlin callers, which cannot reach the Java field Companion. */
    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        /**
         * Context 를 받아 단일 {@link AppDatabase} 인스턴스를 취득한다 (DCL 더블 체킹 락 패턴).
         *
         * <p>1. 빠른 경로: 이미 생성된 인스턴스면 즉시 반환 (synchronized 비용 없음).
         * 2. 동기 블록 안에서 재확인 후 applicationContext 로 빌드.
         * 3. v2 → v11 마이그레이션을 모두 등록하며, 마이그레이션 경로가 없으면
         *    (다운그레이드 포함) 파괴적 재생성을 허용한다.</p>
         *
         * @param context 컨텍스트 (applicationContext 를 추출해 사용)
         * @return 스레드 안전 싱글턴 AppDatabase 인스턴스
         */
        public final AppDatabase getDatabase(Context context) {
            // Read the volatile field once into a local, so the fast path returns without locking.
            AppDatabase database = INSTANCE;
            if (database == null) {
                synchronized (this) {
                    // Check again under the lock, because another thread may have built the
                    // instance while this one waited.
                    database = INSTANCE;
                    if (database == null) {
                        // The instance lives for the whole process, so it keeps the application
                        // context rather than the caller's.
                        Context applicationContext = context.getApplicationContext();
                        RoomDatabase.Builder builder = Room.databaseBuilder(
                                applicationContext,
                                AppDatabase.class,
                                "melrinex.db"
                        );
                        // The chain starts at version 2, so a version-1 file has no migration
                        // path.
                        builder.addMigrations(MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11);
                        /* Library internals as decompiled; the real library now does this. Kept, not built.
                        builder.requireMigration = false;
                        builder.allowDestructiveMigrationOnDowngrade = true;
                        */
                        builder.fallbackToDestructiveMigration();
                        database = (AppDatabase) builder.build();
                        // The field is published only after build returns, so other threads never
                        // see a half-built instance.
                        INSTANCE = database;
                    }
                }
            }
            return database;
        }
    }
}
