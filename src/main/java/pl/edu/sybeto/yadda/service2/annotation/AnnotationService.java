package pl.edu.sybeto.yadda.service2.annotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.paging.Token;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;

/**
 * <p>This interface is the primary access point for the clients which use the annotations. It provides crud operations both on
 * the annotation (storing and updating them) and on their attached files. In terms of annotations access service (instances
 * implementing this interface) operates on trees of annotations where each annotation is a single node and each parent annotation is an
 * annotation which refers the sub-annotation through the operation '#setReferencedAnnotationId'.</p>
 * <p>When annotation is going to be saved in the system, it's specific version is saved (so there can be multiple versions of the annotation
 * provided, and the clients are dealing with specified version). To described relation between annotations, each annotation has topAnnotationId
 * (special one which is refered by others in the tree), a parentAnnotationId (which is identifier of annotation, one in which this one is used)
 * and it's own identifier - see #Annotation methods for detailed description.</p>
 * <p>Service should create an annotation (any of annotation part should be null) when an #addAnnotation method is called. When updating an annotation there are
 * 2 possible scenarios:</p>
 * <ul>
 *  <li>updating top (global for the tree) annotation version - any annotation operation can be done - add sub-annotation, change any field etc.</li>
 *  <li>updating sub-annotation - updating sub-tree of annotations - the whole annotation passed in upade method (#updateAnnotation) is understood as
       sub annotation of the previous version (the same top annotation, same parent annotation and the same 'local' position in annotation tree).</li>
 * </ul>
 * <p>Example of the 1st case: when there is an annotation tree {a -> b -> {c,d}} - top annotation (global tree) is 'a' one, attached tags or main content are refered
 * by it, relation to the parrent annotations ('a' is a top - so no parent, 'b' is refered as parrent to 'c' and 'd' annotation) is attached to this annotation.
 * When such tree is updated, by adding annotation 'e' as a child of 'b', by changing main content of 'b' and deleting 'c' annotation, it result with
 * a new annotarte tree {a^ -> b^ -> {d,e}} (a^, b^ - new versions of 'a' and 'b' annotations) - top annotation is new, since the update of 'c' and 'e' does not
 * involve 'a' any more. All parent links still used as they were kept by 'b' (before 'c' still refered 'b' annotation as parent one and new parent id is the same ('b')).</p>
 * <p>Example of the second case: updating 'b' subtree, where 'b' is a parent of two other annotations.
 * Top tree a -> b -> {c,d}, change 'b' in place {e,f} -> g, now: a^ -> b -> {e^,f^} -> g ({e',f'} become children of 'b' with same position as c and d had). 
 * (e,f) are still in database, they are putted in place of 'd',(changing the position of they are refered interdependencies to 'c' and 'd', but not between them self).</p>
 * <p>See remarks about operations in this interface for more details.</p>
 * 
 */
public interface AnnotationService extends PagingService<AnnotationData> {
    

    
    
    /**
     * Retrieve the newest version of annotation referenced as 'top' for tree of annotations. Note that when interdependencies or versions
     * does not exists for a specified annotation id, in result should be only the annotation (passed in id param) the newest version.
     * There are no promise what would happen when annotation versions or interdependencies for the passed annotationId previously referes
     * another top annotation or annotation passed as id is not a 'top' one. 
     * Note that returned by this operation annotations versions are not removed, they should be still accessible by other operations.
     * 
     * @param annotationId - identifier of target annotation (tree)
     * @return 
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     */
    public AnnotationData    getNewestAnnotationVersion(String annotationId) throws ServiceException;

    /**
     * Retrieve all annotations in all it's versions connected with the specified identifier. Note that any
     * top->sub versions or parrent interdependencies are not taken into account (these referes only the date of creation and
     * does not matches the annotations versions problematics. 
     * See #Annotation method description for further explanation. Similary as for #getNewestAnnotationVersion, when there are
     * no annotations matching passed annotation id, set with newest annotation version should be returned and versions connected
     * (transitive updation of identifiers) are also reviewed.
     * Note that returned by this operation annotations versions are not removed, they should be still accessible by other operations.
     * 
     * @param annotationId - identifier of target annotation (tree)
     * @return 
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     */
    public List<AnnotationData>    getAllAnnotationVersions(String annotationId) throws ServiceException;
    
    
    
    /**
     * Retrieve all annotations matching passed conditions.
     * 
     * @param onlyNewest
     * @param conditions - conditions to been meet by annotation, not the version data
     * @return token which contains all conditions matching annotations
     * 
     */
    public Token listAnnotations(boolean onlyNewest, AnnotationServiceCondition ... conditions)throws ServiceException ;
    
    /**
     * Retrieve all annotations matching passed conditions.
     * Returned result is sorted on specified tag.
     * 
     * @param onlyNewest
     * @param conditions - conditions to been meet by annotation, not the version data
     * @return token which contains all conditions matching annotations sorted by one of annotation or data field
     * 
     */
    public Token listAnnotations(AnnotationServiceCondition.ON_WHAT sortTag, boolean asc, boolean onlyNewest, AnnotationServiceCondition ... conditions)throws ServiceException ;

    /**
     * Retrieve all annotations (will let implementation to keep only newest versions or all of them).
     *
     * @param cond - conditions to been meet by annotation, not the version data
     * @return token which contains all conditions matching annotations
     * 
     */
    public Token listAnnotations(AnnotationServiceCondition ... cond)throws ServiceException ;
    
    /**
     * 
     * Retrieve all annotations matching passed conditions.
     * Returned result is sorted on specified tag.
     * 
     * @param sortTag - tag on which result should be sorted
     * @param asc - orientation of sort
     * @param conditions - conditions to been meet by annotation, not the version data
     * @return token which contains all conditions matching annotations sorted by one of annotation or data field
     *
     * @throws ServiceException
     */
    public Token listAnnotations(AnnotationServiceCondition.ON_WHAT sortTag, boolean asc, AnnotationServiceCondition ... conditions)throws ServiceException ;


    
    /**
     * Create a new annotation. Depending on annotation tree (see #Annotation) whole top annotation tree will be 
     * added or single annotation which appends the one specified by referenced annotation id.
     * 
     * @param annotation - whole tree or annotation which appends the existing one
     * @param userId - user which requests the update (changes), should be used @see UserService to manage access policy
     * @param changeComment - comment associated with the creation of annotation
     *
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     * @throws InvalidAnnotationException - when passed annotation structure is invalid, such as wrong references etc.
     * @throws UserNotFoundException - when no such user id exists in UserService
     */
    public void addAnnotation(Annotation annotation, String userId, String changeComment) throws ServiceException, InvalidAnnotationException, UserNotFoundException, AnnotationWithThisIdAlreadyExistException, ElementDeletedException ;
        
    /**
     * Updates exiting annotation. Depending on annotation tree (see #Annotation) there are possible 2 scenarios:
     * whole top annotation tree will replace existing one, or a single annotation will update specific position in it,
     * appending the one specified by referenced annotation id (within top tree). See #AnnotationService 
     * 
     * @param annotation - whole tree or annotation which appends the existing one
     * @param userId - user which requests the update (changes), should be used @see UserService to manage access policy
     * @param changeComment - comment associated with the update of annotation
     *
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     * @throws InvalidAnnotationException - when passed annotation structure is invalid, such as wrong references etc.
     * @throws UserNotFoundException - when no such user id exists in UserService
     * @throws AnnotationWithThisIdNotExistsException - when annotation referenced in annotation tree does not exists
     */
    public void updateAnnotation(Annotation annotation, String userId, String changeComment) throws ServiceException, InvalidAnnotationException, UserNotFoundException, AnnotationWithThisIdNotExistsException, ElementDeletedException ;
    
    /**
     * Downloads an attachment of an annotation.
     * 
     * @param attachmentId - identifier of attachment
     * @return - data of attachment
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     */
    public InputStream getAttachment(String attachmentId) throws ServiceException, IOException;

    /**
     * Adds an attachment to an annotation.
     * 
     * @param annotationId - identifier of annotation
     * @param data - data of attachment
     * @return - new identifier of added attachment
     * 
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     * @throws InvalidAnnotationException - when passed annotation structure is invalid, such as wrong references etc.
     * @throws IOException - when problem occurs reading from passed inputstream
     * @throws AnnotationWithThisIdNotExistsException - when annotation referenced in annotation tree does not exists
     */
    public String addAttachment(String annotationId, InputStream data, String name) throws ServiceException, InvalidAnnotationException, IOException, AnnotationWithThisIdNotExistsException, ElementDeletedException;

    /**
     * Deletes an attachment.
     * 
     * @param attachmentId - identifier of attachment
     * @param targetId - identifier of attached object
     * 
     * @throws ServiceException - when general problem occurs, such as connection error, etc.
     * @throws InvalidAnnotationException - when passed annotation structure is invalid, such as wrong references etc.
     * @throws InvalidAttachmentException - invalid attachmentId
     * @throws AnnotationWithThisIdNotExistsException - when annotation referenced in annotation tree does not exists
     */
    public void deleteAttachment(String attachmentId, String targetId, String userId) throws ServiceException, InvalidAnnotationException, InvalidAttachmentException, AnnotationWithThisIdNotExistsException;

    /**
     * Creates raw state record of passed token, i.e. list of {topAnnotationId, versionId} pairs
     * for the elements matched in result data.
     * 
     * @param token
     * @return serialized list of values matched in the result set in the token
     * @throws IOException
     */
    public byte[] serializeToken(Token token) throws IOException;
    
    /**
     * Recreates token from passed data. Token should conatins same data as the tokenICode passed to this service but 
     * gets new getToken.
     * 
     * @param value
     * @return
     * @throws IOException 
     */
    public Token deserializeToken(byte[] value) throws IOException;
    
    
    
    
    
}
