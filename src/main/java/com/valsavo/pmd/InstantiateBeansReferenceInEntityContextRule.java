package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTNullLiteral;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Compares the datasource names used in setEntityContext with the names assigned null in
 * unsetEntityContext of the same class body.
 */
public class InstantiateBeansReferenceInEntityContextRule extends
		AbstractJavaRule{

	/**
	 * This method is visitor method for each ASTClassOrInterfaceBody node in
	 * AST.
	 */
	@Override
	public Object visit(ASTClassOrInterfaceBody node, Object data) {

		List setsesscontext = new ArrayList();
		List unsetsesscontext = new ArrayList();
		ASTName name = null;
		List lookup = new ArrayList();
		List setvars = new ArrayList();
		List stmtexprs = new ArrayList();
		List unsetvars = new ArrayList();
		List mdecls = new ArrayList();
		List otherdss=new ArrayList();
		//finds all the MethodDeclarations from class body
		mdecls = node.findChildrenOfType(ASTMethodDeclaration.class);
		if (mdecls.size() > 0) {
			// taking each iterator from list of methoddeclarations
			Iterator mdeclIt = mdecls.iterator();
			while (mdeclIt.hasNext()) {

				ASTMethodDeclaration mdecl = (ASTMethodDeclaration) mdeclIt
						.next();
				// condition to check for setEntityContext method
				if (mdecl.getMethodName().equalsIgnoreCase("setEntityContext")) {
					// condition to check for datasource instance in
					// setEntityContext
					setsesscontext = mdecl.findChildrenOfType(ASTName.class);
					if (setsesscontext.size() > 0) {
						Iterator setNameIt = setsesscontext.iterator();
						while (setNameIt.hasNext()) {
							name = (ASTName) setNameIt.next();
							if(name!=null && name.getImage()!=null){ 
								// These spellings are matched with exact case here, while the
								// unset names are compared ignoring case.
								if (name.getImage().equals("ds")
										|| name.getImage().equals("datasource")
										|| name.getImage().equals("DS")
										|| name.getImage().equals("DATASOURCE")) {
									setvars.add(name);
								}
							// Any name containing ".lookup", such as ctx.lookup, is kept so it can
							// be reported instead of the datasource.
							if(name.getImage().contains(".lookup")){
								lookup.add(name);
							}
						}
						}
					}
				}

				// condition to check for unSetEntityContext method
				if (mdecl != null && mdecl.getMethodName() != null && mdecl.getMethodName().equalsIgnoreCase("unsetEntityContext")
						&& mdecl
								.containsChildOfType(ASTStatementExpression.class)) {
					// collects the names in statements that assign null in
					// unSetEntityContext
					stmtexprs = mdecl
							.findChildrenOfType(ASTStatementExpression.class);
					if (stmtexprs.size() > 0) {
						Iterator exprIt = stmtexprs.iterator();
						while (exprIt.hasNext()) {
							ASTStatementExpression expr = (ASTStatementExpression) exprIt
									.next();
							if (expr != null
									&& expr
											.containsChildOfType(ASTNullLiteral.class)) {
								// Every name in a statement that holds a null literal is
								// collected, so ds = null adds "ds".
								unsetsesscontext = expr
										.findChildrenOfType(ASTName.class);
								if (unsetsesscontext.size() > 0) {
									Iterator unsetNameIt = unsetsesscontext
											.iterator();
									while (unsetNameIt.hasNext()) {
										ASTName unsetName = (ASTName) unsetNameIt
												.next();
										unsetvars.add(unsetName);
									}
								}
							}

						}
					}
				}
			}
		}
		//collects the Names which are not datasources
		if(unsetvars.size()>0){
			Iterator unsetVarIt=unsetvars.iterator();
			while(unsetVarIt.hasNext()){
				ASTName unstr = (ASTName)unsetVarIt.next();
									if (unstr!=null && unstr.getImage()!=null && (!unstr.getImage().equalsIgnoreCase("ds")
									&& !unstr.getImage().equalsIgnoreCase("datasource")
									&& !unstr.getImage().equalsIgnoreCase("DS")
									&& !unstr.getImage().equalsIgnoreCase("DATASOURCE"))){
										otherdss.add(unstr);
									}
			}
		}
		//compares Names in setEntityContext and unsetEntityContext method
		Iterator setVarIt=setvars.iterator();
			// This is an if, not a loop, so only the first datasource name found in
			// setEntityContext is checked and reported.
			if(setVarIt.hasNext()){
				ASTName sstr = (ASTName)setVarIt.next();
					if(unsetvars.size() > 0){
						Iterator unsetVarIt=unsetvars.iterator();
						boolean released = false;
						while(unsetVarIt.hasNext()){
							ASTName unstr = (ASTName)unsetVarIt.next();
								// The datasource name is reported once unless one of the unset
								// names is that name, compared ignoring case.
								if (unstr.getImage().equalsIgnoreCase(sstr.getImage())){
									released = true;
								}
							}//while loop
						if (!released) {
							addViolation(data, sstr);
						}
						}
						else if(unsetvars.isEmpty()){
// Nothing is set to null in unsetEntityContext: report the datasource, or each lookup if there are any.
							if(lookup.isEmpty()){
								addViolation(data, sstr);
							}
							else if(lookup.size() > 0){
								Iterator lookupIt = lookup.iterator();
								while(lookupIt.hasNext()){
									ASTName nameis = (ASTName)lookupIt.next();
									SimpleNode nd = nameis;
									// Report violation against the lookup name.
									addViolation(data, nd);
								}
							}
						}
					}
		return super.visit(node, data);
	}
}
