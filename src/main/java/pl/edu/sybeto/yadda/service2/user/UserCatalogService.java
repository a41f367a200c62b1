package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.IYaddaService;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

/**
 * The interface represents the remote API offered by UserCatalogService to
 * the client. The interface is based on the request/response paradigm, each
 * operation takes a request and returns a response.
 */
public interface UserCatalogService extends IYaddaService{
	
	//DOMAIN OPERATIONS
	
	/**
	 * @return a list of domains available in the service
	 */
	public FetchDomainsResponse fetchDomains(GenericRequest request);
	
	//USER OPERATIONS
	
	/**
	 * Adds an user to the repository
	 */
	public IdentifiedResponse addUser(ModifyUserRequest request);
	
	/**
	 * Updates the user
	 */
	public GenericResponse updateUser(ModifyUserRequest request);
	
	/**
	 * Deletes the user
	 */
	public GenericResponse deleteUser(IdentifiedDomainAwareRequest request);
	
	/**
	 * Searches for users matching the criteria specified
	 * and returns a page of the results
	 */
	public PaginationResponse<UserData> searchUsers(SearchUsersRequest request);
	
	/**
	 * Loads UserData of a user
	 */
	public UserDataResponse loadUser(LoadUserRequest request);
	
	/**
	 * Lists UserData
	 */
	public UserDataListResponse listUsers(ListUsersRequest request);

	/**
	 * Fetches the user identifiers in a given namespace.
	 */
	public FetchUserIndentifiersResponse fetchUserIndentifiers(FetchUserIdentifiersRequest request);
	
	//CREDENTIAL OPERATIONS
	
	/**
	 * Adds Credential to an user
	 * @return credential's id
	 */
	public IdentifiedResponse addCredential(CredentialAwareRequest request);
	
	/**
	 * Updates Credential with a given id
	 */
	public IdentifiedResponse updateCredential(CredentialAwareRequest request);
	
	/**
	 * Deletes Credential with a given id
	 */
	public GenericResponse deleteCredential(IdentifiedRequest request);
	
	/**
	 * Fetches a Credential object of id "id"
	 */
	public CredentialResponse getCredential(IdentifiedRequest request);
	
	/**
	 * Verifies a security token
	 */
	public IdentifiedResponse verifyToken(SecurityTokenRequest request);
	
	//GROUP OPERATIONS
	
	/**
	 * adds a new group
	 * @return id of the created group
	 */
	public IdentifiedResponse addGroup(GroupAwareRequest request);
	
	/**
	 * loads group by its name
	 */
	public GroupResponse loadGroup(GroupNameAwareRequest request);
	
	/**
	 * loads group by its id
	 */
	public GroupResponse loadGroup(IdentifiedRequest request);
	
	/**
	 * Fetches children subgroups
	 */
	public GroupSetResponse fetchChildGroups(GroupNameAwareRequest request);
	
	/**
	 * Lists groups in a particular domain
	 */
	public PaginationResponse<Group> listGroups(ListGroupsRequest request);
	
	/**
	 * Fetches users of a particular group
	 */
	public PaginationResponse<UserData> fetchGroupUsers(FetchGroupUsersRequest request);
	
	/**
	 * Updates group
	 */
	public GenericResponse updateGroup(GroupAwareRequest request);
	
	/**
	 * Deletes group with a given groupName
	 */
	public GenericResponse deleteGroup(DeleteGroupRequest request);
	
	/**
	 * assigns user to a particular group
	 */
	public GenericResponse assignUser(UserAssignmentRequest request);
	
	/**
	 * Unassigns user from a particular group
	 */
	public GenericResponse unassignUser(UserAssignmentRequest request);
	
	/**
	 * Assigns group to a target group
	 */
	public GenericResponse assignGroup(GroupAssignmentRequest request);
	
	
	/**
	 * Unassigns group from a target group
	 */
	public GenericResponse unassignGroup(GroupAssignmentRequest request);
	
}
