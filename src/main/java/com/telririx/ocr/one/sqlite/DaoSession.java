/*
 * Holds one greenDAO session over the three tables. For documents, folders and OCR images, it
 * copies the shared DAO configuration, gives the copy its own identity scope, builds the DAO and
 * registers it by entity class. Callers such as DaoManager get the DAOs through the getters, and
 * clear() drops every cached entity from the three scopes.
 */
package com.telririx.ocr.one.sqlite;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("unchecked")
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig docsDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig ocrImagesDaoConfig;

    private final DocsDao docsDao;
    private final FolderDao folderDao;
    private final OcrImagesDao ocrImagesDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same configuration map; the type passed in decides whether and how entities are cached.
        docsDaoConfig = daoConfigMap.get(DocsDao.class).clone();
        docsDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        ocrImagesDaoConfig = daoConfigMap.get(OcrImagesDao.class).clone();
        ocrImagesDaoConfig.initIdentityScope(type);

        docsDao = new DocsDao(docsDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        ocrImagesDao = new OcrImagesDao(ocrImagesDaoConfig, this);

        // Registration lets the session's generic entity methods find the right DAO from an
        // object's class.
        registerDao(Docs.class, docsDao);
        registerDao(Folder.class, folderDao);
        registerDao(OcrImages.class, ocrImagesDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; rows in the database are untouched.
     */
    public void clear() {
        docsDaoConfig.clearIdentityScope();
        folderDaoConfig.clearIdentityScope();
        ocrImagesDaoConfig.clearIdentityScope();
    }

    public DocsDao getDocsDao() {
        return docsDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public OcrImagesDao getOcrImagesDao() {
        return ocrImagesDao;
    }

}
