/*
 * Reports private methods that are called from the try-containing blocks of connection-handling
 * public or protected methods and that do not themselves take a Connection parameter. A public or
 * protected method counts as connection-handling when a parameter type contains "Connection" or a
 * name under it contains "getConnection". The names used in primary expressions of its
 * try-containing blocks are gathered, and each private method whose name equals one of them is
 * marked called. Called methods sharing a name with a called private method that takes a
 * Connection or java.sql.Connection parameter are exempt; the rest are reported at their
 * declarations.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTFormalParameter;
import net.sourceforge.pmd.ast.ASTFormalParameters;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTTryStatement;

public class DontCallGetConnMethInPrivateMethRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceBody node, Object data) {

		List privatemets = new ArrayList();

		List connections = new ArrayList();
		List connnames = new ArrayList();

		connections = node.findChildrenOfType(ASTLocalVariableDeclaration.class);
		if (connections != null && connections.size() > 0) {
			Iterator it33 = connections.iterator();
			while (it33.hasNext()) {
				ASTLocalVariableDeclaration fdecl = (ASTLocalVariableDeclaration) it33.next();
				if (fdecl != null && fdecl.getTypeNode().getTypeImage() != null && fdecl.getTypeNode().getTypeImage().equalsIgnoreCase("Connection")
						&& fdecl.getVariableName() != null) {
					connnames.add(fdecl.getVariableName());
				}
			}
		}

		List puprotemets = new ArrayList();

		List methDec = node.findChildrenOfType(ASTMethodDeclaration.class);

		if (methDec != null && methDec.size() > 0) {
			Iterator it1 = methDec.iterator();
			while (it1.hasNext()) {
				ASTMethodDeclaration methvar = (ASTMethodDeclaration) it1.next();
				// A method named getConnection is left out of both lists, so it is neither a
				// source of calls nor ever reported; package-private methods also fall into
				// neither list.
				if (methvar != null && methvar.getMethodName() != null && !methvar.getMethodName().equals("getConnection")) {
					if (methvar.isPrivate()) {
						privatemets.add(methvar);
					}
					if (methvar.isPublic() || methvar.isProtected()) {
						puprotemets.add(methvar);
					}
				}
			}
		}

		ASTMethodDeclaration mdecl;
		ASTFormalParameter fpar;
		List blostmts = new ArrayList();
		List priexprs = new ArrayList();
		List blocks = new ArrayList();
		List prinames = new ArrayList();
		Set prinamesset = new HashSet();
		List forparams = new ArrayList();
		boolean called = false;
		Set publicconset = new HashSet();

		// public/protected methods taking a Connection or calling getConnection
		for (Iterator it = puprotemets.iterator(); it.hasNext();) {
			mdecl = (ASTMethodDeclaration) it.next();
			if (mdecl != null) {
				forparams = mdecl.findChildrenOfType(ASTFormalParameter.class);
				for (Iterator itfparam = forparams.iterator(); itfparam.hasNext();) {
					fpar = (ASTFormalParameter) itfparam.next();
					// Contains, not equals: a parameter of type ConnectionPool also marks the
					// method.
					if (fpar.getTypeNode().getTypeImage().contains("Connection")) {

						publicconset.add(mdecl);
					}

				}

			}

			if (mdecl != null) {
				forparams = mdecl.findChildrenOfType(ASTName.class);
				for (Iterator itfparam = forparams.iterator(); itfparam.hasNext();) {
					ASTName mnames = (ASTName) itfparam.next();
					// A qualified call such as `ds.getConnection()` has the name image
					// "ds.getConnection", which contains the text.
					if (mnames.getImage().contains("getConnection")) {

						publicconset.add(mdecl);
					}

				}

			}
		}

		// collect names used in blocks containing a try statement
		for (Iterator it3 = publicconset.iterator(); it3.hasNext();) {
			mdecl = (ASTMethodDeclaration) it3.next();
			if (mdecl != null) {

				blocks = mdecl.findChildrenOfType(ASTBlock.class);

				if (blocks != null && blocks.size() > 0) {
					for (Iterator it12 = blocks.iterator(); it12.hasNext();) {
						ASTBlock block = (ASTBlock) it12.next();
						// Only blocks with a try statement under them contribute names, so a
						// private call in a block holding no try is not seen from that block.
						if (block != null && block.containsChildOfType(ASTTryStatement.class)) {
							blostmts = block.findChildrenOfType(ASTBlockStatement.class);
							if (blostmts != null && blostmts.size() > 0) {
								for (Iterator it11 = blostmts.iterator(); it11.hasNext();) {
									ASTBlockStatement blostmt = (ASTBlockStatement) it11.next();
									if (blostmt != null) {
										priexprs = blostmt.findChildrenOfType(ASTPrimaryExpression.class);

										if (priexprs != null && priexprs.size() > 0) {
											for (Iterator it2 = priexprs.iterator(); it2.hasNext();) {
												ASTPrimaryExpression priexp = (ASTPrimaryExpression) it2.next();

												prinames = priexp.findChildrenOfType(ASTName.class);
												for (Iterator itt = prinames.iterator(); itt.hasNext();) {
													ASTName priname = (ASTName) itt.next();
													prinamesset.add(priname);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		List mformalparams = new ArrayList();
		List forparam = new ArrayList();
		Set connparammets = new HashSet();
		Set privatemetcallsinsidepublic = new HashSet();
		ASTMethodDeclaration primdecl;
		for (Iterator itt1 = privatemets.iterator(); itt1.hasNext();) {
			primdecl = (ASTMethodDeclaration) itt1.next();
			String mname = primdecl.getMethodName();

			for (Iterator itt2 = prinamesset.iterator(); itt2.hasNext();) {
				ASTName priname = (ASTName) itt2.next();
				String prinamestr = priname.getImage();
				// Exact match on the name image: a call written `helper(con)` matches private
				// method helper, while `other.helper(con)` has image "other.helper" and does not.
				called = mname.equals(prinamestr);
				if (called) {
					
					privatemetcallsinsidepublic.add(primdecl);
					mformalparams = primdecl.findChildrenOfType(ASTFormalParameters.class);
					for (Iterator itt3 = mformalparams.iterator(); itt3.hasNext();) {
						ASTFormalParameters fparams = (ASTFormalParameters) itt3.next();
						forparam = fparams.findChildrenOfType(ASTFormalParameter.class);
						for (Iterator itt4 = forparam.iterator(); itt4.hasNext();) {
							ASTFormalParameter fparm = (ASTFormalParameter) itt4.next();
							// Stricter than the contains test for public methods: only the type
							// text Connection or java.sql.Connection, ignoring case, marks a
							// private method as receiving the connection.
							if (fparm.getTypeNode().getTypeImage().equalsIgnoreCase("Connection")|| fparm.getTypeNode().getTypeImage().equalsIgnoreCase("java.sql.Connection")) {
								connparammets.add(primdecl);
							}
						}
					}
					
				}
			}
			
		}
		// private methods that receive the connection as a parameter are not violations
		Set exemptmets = new HashSet();
		ASTMethodDeclaration mdecviol;
		ASTMethodDeclaration calledmet;
		ASTMethodDeclaration connparammet;
		// Exemption is by name, so if any called private overload named X takes a Connection,
		// every called private method named X is exempt.
		for (Iterator itt6 = privatemetcallsinsidepublic.iterator(); itt6.hasNext();) {
			calledmet = (ASTMethodDeclaration) itt6.next();
			String calledname =calledmet.getMethodName();
			for (Iterator itt7 = connparammets.iterator(); itt7.hasNext();) {
				connparammet = (ASTMethodDeclaration) itt7.next();
				String connparamname=connparammet.getMethodName();
			if(calledname.equals(connparamname)) {
				exemptmets.add(calledmet);
			}
			}
		}
		// Removal waits until both loops finish, so neither set is changed while it is being
		// iterated.
		privatemetcallsinsidepublic.removeAll( exemptmets);
		for (Iterator itt8 = privatemetcallsinsidepublic.iterator(); itt8.hasNext();) {
			mdecviol= (ASTMethodDeclaration) itt8.next();
			// Reported on the private method's declaration, once per method, since the set holds
			// each node once.
			this.addViolation(data, mdecviol);
		}
		return super.visit(node, data);
	}

}
